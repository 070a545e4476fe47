package MELVETRO;

import app.datamatrix.BarcodeHelper;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NotifyUpdateStatement extends SharedSQLiteStatement {
    public NotifyUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        BarcodeHelper.decode("rq3CvMx4mLKJwraI5uDr39CrydHk3edTz7R8xa6I5uDr39CrydHk3eeS6Nee0tfJ5daXs6dSqYi3xbxT5tur3M/h19rl3NmR19vdl7VwmKtXtLesmN/m6tOY48ff5d6i1+Cg4M6Ita6XtQ==");
        return BarcodeHelper.decode("rq3CvMx4mLKJwraI5uDr39CrydHk3edTz7R8xa6I5uDr39CrydHk3eeS6Nee0tfJ5daXs6dSqYi3xbxT5tur3M/h19rl3NmR19vdl7VwmKtXtLesmN/m6tOY48ff5d6i1+Cg4M6Ita6XtQ==");
    }
}

package app.compress.data;

import coroutines.Continuation2;

import types.Unit;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import java.util.List;

public interface CompressImageDao {
    Object getAll(Continuation2<? super List<CompressImage>> continuation);

    Object insert(CompressImage compressImage, Continuation2<? super Unit> continuation);
}

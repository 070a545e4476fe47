/*
 * Library object that registers one LibraryFunction under a name when it is constructed.
 */
package app.analytics;

import java.util.List;

import app.datamatrix.BarcodeHelper;

public final class ObjectLibrary extends ConfigDatabaseHelper
{
    public ObjectLibrary()
    {

        super(BarcodeHelper.getString(""));

        BarcodeHelper.getString("");
        LibraryFunction function = new LibraryFunction();
        // The functions map is filled in the constructor, so the function is present as soon as
        // the object exists.
        this.functions.put(BarcodeHelper.getString(""), function);
    }


    @Override
    public final EvaluatedValue invoke(Scope2 scope, List list)
    {
        // Ignores the scope and arguments and always returns UNDEFINED.
        return EvaluatedValue.UNDEFINED;
    }
}

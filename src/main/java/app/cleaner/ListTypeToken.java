package app.cleaner;

import java.util.List;

import app.typetoken.TypeToken;

public final class ListTypeToken extends TypeToken<List<? extends String>> {
}

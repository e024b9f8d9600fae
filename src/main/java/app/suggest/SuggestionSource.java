/*
 * Declares no methods; CollectionStore, DictionaryStore and SearchHistory implement it only as a
 * tag.
 */
package app.suggest;

public interface SuggestionSource {}

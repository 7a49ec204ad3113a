package provider.scoped;

import inject.ValueProvider;

/**
 * Factory type that ScopedProvider.of wraps to cache its result.
 */
public interface ScopedProviderSource extends ValueProvider {}

/*
 * Provider type that ScopedProvider.of accepts for wrapping.
 */
package provider.scoped;

import javax.inject.Provider;

public interface ScopedProviderSource extends Provider {}

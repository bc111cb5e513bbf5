package app.provider;

/**
 * The configuration a ProviderImpl is built with.
 */
public class ProviderConfig {
}

/*
 * Enumerates the four consent categories, covering ad and analytics storage and ad data use.
 */
package app.consent;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION;
}

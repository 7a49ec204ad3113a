/*
 * Two-state outcome, GRANTED or DENIED, that a consent setting can hold.
 */
package app.consent;

public enum ConsentStatus {
    GRANTED,
    DENIED
    }

/*
 * Lists the four consent categories as constants, in declaration order.
 */
package unnamed;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION }

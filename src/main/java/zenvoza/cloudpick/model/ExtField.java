/*
 * Plain holder of public string fields for a payment request: channel, country, currency, locale,
 * return URL, token, holder name and card data that is already encrypted.
 */
package zenvoza.cloudpick.model;

public class ExtField {
    public String channel;
    public String countryCode;
    public String currency;
    public String encryptedCardNumber;
    public String encryptedExpiryMonth;
    public String encryptedExpiryYear;
    public String encryptedSecurityCode;
    public String holderName;
    public String returnUrl;
    public String shopperLocale;
    public String token;
}

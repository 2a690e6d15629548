/*
 * Enumerates ad failure kinds, each holding a fixed message string that also serves as its printed
 * form.
 */
package ads;

public enum AdError2 {
    NO_FILL("No ads found."),
    SERVER_ERROR("IIS 10.0 Detailed Error - 404.0 - Not Found."),
    NETWORK_ERROR("Network_Error."),
    UNSPECIFIED("Unspecified error.");

    public final String message;

    AdError2(String message) {
        this.message = message;
    }

    /**
     * String concatenation and printing show the message, not the constant name.
     */
    @Override
    public String toString() {
        return message;
    }
}

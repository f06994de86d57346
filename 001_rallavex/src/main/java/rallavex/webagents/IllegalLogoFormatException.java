package rallavex.webagents;

/**
 * 
 *  Trying to upload logo image with wrong format..
 */
final class IllegalLogoFormatException extends RuntimeException {
    /**
     * @return Message . Will always return "Invalid Format"
     */

    public String getMessage() {
        // A fixed message; LogoUpload maps this exception to INVALID_FORMAT.
        return "Invalid Format";
    }

}

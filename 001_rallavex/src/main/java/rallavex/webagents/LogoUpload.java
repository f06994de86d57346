/*
 * Validates and installs an uploaded PNG logo. onCommand maps the command to an index in m_command
 * and loads the file named by the "file" argument as an image. It checks the image size against
 * the per-index limits in m_pngwidthhigh and m_pngheighhigh, then copies the file to the target
 * for that command. After the format and size checks the uploaded file is deleted. The answer is
 * SUCCESS, FAILED, INVALID_FORMAT or INVALID_SIZE, and a TV logo upload also sends a
 * tvlogouploaded variable update.
 */
package rallavex.webagents;

import java.awt.Image;
import java.awt.Toolkit;

import rallavex.constants.SystemPath;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.trace.Trace;

/**
 * 
 * Upload logo details.
 * 
 */
final class LogoUpload implements IUICommandHandler {

    /**
     * Lower bounds shared by all commands; upper bounds are indexed by the command's position in
     * m_command.
     */
    final int PNG_WIDTH_LOW = 10;
    /**
     * By index: screen saver logo up to 300 wide, splash logo 780, web header 300, TV logo 300.
     */
    final int[] m_pngwidthhigh = {
            300, 780, 300, 300
    };
    final int PNG_HEIGHT_LOW = 10;
    /**
     * Heights by the same index: 300, 480, 120 and 75.
     */
    final int[] m_pngheighhigh = {
            300, 480, 120, 75
    };

    final String SUCCESS = "SUCCESS";
    final String FAILED = "FAILED";
    final String INVALID_FORMAT = "INVALID_FORMAT";
    final String INVALID_SIZE = "INVALID_SIZE";

    final String MESSAGE_UPLOADLOGO = "tvlogouploaded";

    /**
     * Order must match the limit arrays and the m_command[n] checks in onCommand.
     */
    private String[] m_command = {
            "cgi.util.uploadlogo", "cgi.util.uploadsplashlogo", "cgi.util.uploadweblogo",
                    "cgi.util.uploadtvlogo"
    };

    /**
     * Case-insensitive; returns -1 for unknown commands.
     */
    private int isValidCommand(String command) {
        for (int i = 0; i < m_command.length; i++) {
            if (command.equalsIgnoreCase(m_command[i]))
                return i;
        }

        return -1;
    }

    private boolean isValidSize(int nWidth, int nHeight, int nCommandIndex) {
        // Keeps the array reads below in range if the command list grows past the limit arrays.
        if (!(nCommandIndex < m_pngwidthhigh.length)
                || !(nCommandIndex < m_pngheighhigh.length))
            return false;

        // Width is accepted from 10 inclusive, height only above 10: for index 0 a 10x10 image
        // fails and 10x11 passes.
        if (nWidth >= PNG_WIDTH_LOW && nWidth <= m_pngwidthhigh[nCommandIndex]
                && nHeight > PNG_HEIGHT_LOW && nHeight <= m_pngheighhigh[nCommandIndex])
            return true;
        else
            return false;
    }

    /**
     * @param serviceText
     *            : serviceText should be of format "text".
     */
    private void sendMessage(String serviceText) {
        Message message = MessageFactory.getInstance().getMessage(
                MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, serviceText);

        MessageRegistrar.getInstance().send(message);
    }

    public String onCommand(String command, String[] argNames, String[] argVlaues) {
        String result = null;

        int nFlag = isValidCommand(command);
        if (-1 != nFlag) {
            // Holds the path of the uploaded file; without it the request is FAILED.
            String uploadedLogoImage = UICommands.getParam(argNames, argVlaues, "file", null);
            if (null != uploadedLogoImage) {
                try {
                    Toolkit tk = Toolkit.getDefaultToolkit();
                    Image image = null;
                    int nWidth = 0;
                    int nHeight = 0;
                    if(null!=tk){
                        // A file that cannot be decoded gives null, which is reported as
                        // INVALID_FORMAT through IllegalLogoFormatException.
                        image = FileAccess.getInstance().getImage(uploadedLogoImage, null);
                    }
                    if(null==image){
                        Trace.traceWarning(this, "Upload logo cgi received corrupted png file");
                        throw new IllegalLogoFormatException();
                    }
                    // If a size is not known yet, these return -1, which fails the size check as
                    // INVALID_SIZE.
                    nWidth = image.getWidth(null);
                    nHeight = image.getHeight(null);
                    // Releases the image before copying; only its dimensions are kept.
                    image.flush();
                    image = null;
                    
                    Trace.traceWarning(this, "nWidth = " + nWidth + ",nHeight = " + nHeight);
                    if (isValidSize(nWidth, nHeight, nFlag)) {
                        if (command.equalsIgnoreCase(m_command[0])) {
                            String logoToLoadAt = SystemPath
                                    .getScreenSaverPath("mylogo.png");
                            boolean preserveOrigFilename = true;
                            if (BigBadMama.copyFile(uploadedLogoImage, logoToLoadAt,
                                    preserveOrigFilename)) {
                                result = SUCCESS;
                            } else {
                                Trace.traceWarning(this,
                                        "Unable to copy uploaded image file "
                                                + uploadedLogoImage
                                                + " to "
                                                + logoToLoadAt);
                                result = FAILED;
                            }
                        } else if (command.equalsIgnoreCase(m_command[1])) {
                            String splashLogoPath = SystemPath.getMiscPath("logo001.png");
                            boolean preserveOrigFilename = true;
                            String removeLogoPath = SystemPath.getMiscPath("logo002.png");
                            // The same image goes to two files; if the first copy fails, the
                            // second is skipped.
                            if (BigBadMama.copyFile(uploadedLogoImage, splashLogoPath,
                                    preserveOrigFilename)
                                    && BigBadMama.copyFile(uploadedLogoImage, removeLogoPath,
                                            preserveOrigFilename)) {
                                result = SUCCESS;
                            } else {
                                Trace.traceWarning(this,
                                        "Unable to copy uploaded image file "
                                                + uploadedLogoImage
                                                + " to "
                                                + splashLogoPath);
                                result = FAILED;
                            }
                        } else if (command.equalsIgnoreCase(m_command[2])) {
                            String logoToLoadAt = SystemPath
                                    .getMiscPath("logoheader.png");
                            boolean preserveOrigFilename = true;
                            if (BigBadMama.copyFile(uploadedLogoImage, logoToLoadAt,
                                    preserveOrigFilename)) {
                                result = SUCCESS;
                            } else {
                                Trace.traceWarning(this,
                                        "Unable to copy uploaded image file "
                                                + uploadedLogoImage
                                                + " to "
                                                + logoToLoadAt);
                                result = FAILED;
                            }
                        } else if (command.equalsIgnoreCase(m_command[3])) {
                            String logoToLoadAt = SystemPath.getMiscPath("logotv.png");
                            boolean preserveOrigFilename = true;
                            if (BigBadMama.copyFile(uploadedLogoImage, logoToLoadAt,
                                    preserveOrigFilename)) {
                                // The update is sent only after the copy succeeded.
                                sendMessage(MESSAGE_UPLOADLOGO);
                                result = SUCCESS;
                            } else {
                                Trace.traceWarning(this,
                                        "Unable to copy uploaded image file "
                                                + uploadedLogoImage
                                                + " to "
                                                + logoToLoadAt);
                                result = FAILED;
                            }
                        }
                    } else {
                        Trace
                                .traceWarning(this,
                                        "Upload logo cgi received an image that has unacceptable width, height values");
                        result = INVALID_SIZE;
                    }
                } catch (IllegalLogoFormatException exptn) {
                    result = INVALID_FORMAT;
                }
                // Runs for valid, oversized and undecodable uploads alike, so the uploaded file
                // does not remain.
                BigBadMama.deleteFile(uploadedLogoImage);
            } else {
                Trace.traceWarning(this, "Upload logo cgi was invoked without uploading"
                        + " the png file");
                result = FAILED;
            }
        } else {
            Trace.traceWarning(this, "No such Upload logo cgi");
            result = FAILED;
        }

        return result;
    }
}

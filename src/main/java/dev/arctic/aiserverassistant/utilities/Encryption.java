package dev.arctic.aiserverassistant.utilities;

/**
 * Each letter or digit becomes a two-character group: a row digit 0-5 and a column letter A-F or
 * a-f.
 */
public class Encryption {
    private static final String MATRIX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int ROWS = 6;
    private static final int COLS = 6;

    public static String encryptKey(String key) {
        StringBuilder encrypted = new StringBuilder();

        // Example: 'A' is index 0, row 0 col 0, giving "3C"; 'a' gives "3e"; '0' is index 26, row
        // 4 col 2, giving "1a".
        for (char ch : key.toCharArray()) {
            if (Character.isLetterOrDigit(ch)) {
                boolean isUpperCase = Character.isUpperCase(ch);
                int index = MATRIX.indexOf(Character.toUpperCase(ch));
                int row = index / COLS;
                int col = index % COLS;

                // Apply secret shift to row and column with variation based on case
                int shiftedRow = (row + 3) % ROWS;
                // Digits are not uppercase, so they take the +4 column shift and come out with a
                // lowercase letter.
                int shiftedCol = isUpperCase ? (col + 2) % COLS : (col + 4) % COLS;

                // Append the shifted row and col to build a 2-character encrypted code
                encrypted.append(shiftedRow);  // Digit for the row
                // The letter's case records which column shift was used, so decryption can undo
                // it.
                encrypted.append((char)(isUpperCase ? 'A' + shiftedCol : 'a' + shiftedCol));  // Letter for the column, case kept
            } else {
                // Leave non-alphanumeric characters unchanged
                encrypted.append(ch);
            }
        }

        return encrypted.toString();
    }

    /**
     * Any digit followed by a letter is read as a group, so an unencrypted digit before a letter
     * is decoded too.
     */
    public static String decryptKey(String encrypted) {
        StringBuilder decrypted = new StringBuilder();

        int i = 0;
        while (i < encrypted.length()) {
            char ch = encrypted.charAt(i);

            // Check if we are at a two-character encrypted group
            if (Character.isDigit(ch) && i + 1 < encrypted.length() && (Character.isUpperCase(encrypted.charAt(i + 1)) || Character.isLowerCase(encrypted.charAt(i + 1)))) {
                int row = ch - '0';
                // Column letters run A-F, giving indexes 0-5.
                int col = Character.toUpperCase(encrypted.charAt(i + 1)) - 'A'; // Convert both cases to index

                boolean isUpperCase = Character.isUpperCase(encrypted.charAt(i + 1));

                // Reverse the shift on row and column with variation based on case
                int originalRow = (row - 3 + ROWS) % ROWS;
                // Adding ROWS or COLS before the modulus keeps the result non-negative, e.g. row 1
                // gives (1 - 3 + 6) % 6 = 4.
                int originalCol = isUpperCase ? (col - 2 + COLS) % COLS : (col - 4 + COLS) % COLS;

                // Convert the row and col back to the original index in the matrix
                int index = originalRow * COLS + originalCol;
                char originalChar = MATRIX.charAt(index);

                // Append the original character with the correct case
                decrypted.append(isUpperCase ? originalChar : Character.toLowerCase(originalChar));

                // Skip the second char as it's part of this 2-char group
                i++;
            } else {
                // Anything that is not an encrypted group is appended as-is
                decrypted.append(ch);
            }

            i++;
        }

        return decrypted.toString();
    }
}

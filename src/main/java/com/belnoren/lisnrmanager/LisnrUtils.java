package com.belnoren.lisnrmanager;

public class LisnrUtils {

    public static String bytesToPayloadString(byte[] data) {
        StringBuilder dataString = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            byte dataNybbleLow = (byte)(data[i] & 0xF);
            // Masking before the shift stops a negative byte from sign-extending, so 0x9C gives 9
            // rather than a negative nybble.
            byte dataNybbleHigh = (byte)((data[i] & 0xF0) >> 4);
            dataString.append(nybbleToChar(dataNybbleHigh));
            dataString.append(nybbleToChar(dataNybbleLow));
            dataString.append(" ");
        }

        // It's a human readable string e.g. "41 41 75 74 6F 20 6C 69 76 65 2E 2E 2E " - we need to turn it into ASCII with no spaces
        String[] strSplit = dataString.toString().split(" ");
        dataString = new StringBuilder();

        for (String s : strSplit) {
            // An empty payload splits into a single empty token
            if (s.isEmpty()) {
                continue;
            }
            char chr = (char)Integer.parseInt(s, 16);
            // Only printable ASCII 0x20 to 0x7E passes through, and every byte still yields
            // exactly one output character.
            if (chr >= ' ' && chr <= '~') {
                dataString.append(chr);
            } else {
                // Masked characters will show as a replacement symbol in most text based editors
                dataString.append((char)0xFFFD);
            }
        }
        return dataString.toString();
    }


    private static char nybbleToChar(byte data) {
        char dataChar;
        if (data <= 9) {
            dataChar = (char)('0' + data);
        } else {
            // Expects 0 to 15, where 10 to 15 map to 'A' to 'F'.
            dataChar = (char)('A' + data - 10);
        }
        return dataChar;
    }

}

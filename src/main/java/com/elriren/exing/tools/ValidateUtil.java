/*
 * Checks whether a string is a mainland plate number in the ordinary seven-character form or the
 * eight-character new-energy form; null gives false.
 */
package com.elriren.exing.tools;

import java.util.regex.Pattern;

public class ValidateUtil {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /** 普通车牌 7 位：省份、字母、5 位字母或数字。 */
    private static final Pattern PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]$");
    /** 新能源车牌 8 位：省份、字母、D/F 加 5 位数字，或 5 位数字加 D/F。 */
    private static final Pattern NEW_ENERGY = Pattern.compile("^[" + PROVINCES + "][A-Z](([DF][A-HJ-NP-Z0-9][0-9]{4})|([0-9]{5}[DF]))$");

    public static boolean isPlateNo(String plateNo) {
        // 粤A12345 matches PLATE, while 粤AD12345 fails it and matches NEW_ENERGY.
        return plateNo != null && (PLATE.matcher(plateNo).matches() || NEW_ENERGY.matcher(plateNo).matches());
    }
}

/*
 * Turns a millisecond duration into a colon-separated clock string. format clamps negative input
 * to zero and replaces a null format with T. It then splits the value into whole hours, minutes
 * and seconds and calls appendH, appendMin and appendSec in that order on one StringBuilder. The
 * order matters: each later appender checks whether the builder is already non-empty to choose
 * between ':' plus two digits and a bare first field. Leftover milliseconds are dropped, so 1,999
 * ms gives 1 second.
 */
package com.elnoren.util;

import java.util.concurrent.TimeUnit;

/*
 * 数字转时间
 */
public class TimeUtil {

    /**
     * T and T_TT print the first field unpadded, while TT and TT_TT pad it to two digits. The _TT
     * forms also always print minutes, so 5,000 ms gives "5" for T and TT, "0:05" for T_TT and
     * "00:05" for TT_TT.
     */
    public enum Format {
        T, TT, T_TT, TT_TT
    }

    private TimeUtil() {

    }

    /**
     * Writes the hour only when it is above zero, so durations under an hour start with minutes or
     * seconds. %02d sets only a minimum width, so 123 hours still prints as 123.
     */
    private static StringBuilder appendH(StringBuilder sequence, long h, Format format) {
        switch (format) {
            case T: {
                if (h > 0) sequence.append(h);
                break;
            }
            case TT: {
                if (h > 0) sequence.append(String.format("%02d", h));
                break;
            }
            case T_TT: {
                if (h > 0) sequence.append(h);
                break;
            }
            case TT_TT: {
                if (h > 0) sequence.append(String.format("%02d", h));
                break;
            }
            default: {
                if (h > 0) sequence.append(h);
                break;
            }
        }
        return sequence;
    }

    /**
     * After an hour, minutes always follow as ':' plus two digits, even when zero. With no hour, T
     * and TT skip zero minutes, while T_TT and TT_TT write them anyway, unpadded or padded.
     */
    private static StringBuilder appendMin(StringBuilder sequence, long min, Format format) {
        switch (format) {
            case T: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", min));
                } else if (min > 0) {
                    sequence.append(min);
                }
                break;
            }
            case TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", min));
                } else if (min > 0) {
                    sequence.append(String.format("%02d", min));
                }
                break;
            }
            case T_TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", min));
                } else {
                    sequence.append(min);
                }
                break;
            }
            case TT_TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", min));
                } else {
                    sequence.append(String.format("%02d", min));
                }
                break;
            }
            default: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", min));
                } else if (min > 0) {
                    sequence.append(min);
                }
                break;
            }
        }
        return sequence;
    }

    /**
     * Seconds are always written, the same way in every format: after an earlier field as ':' plus
     * two digits, otherwise as a bare number. For example, 3,725,000 ms in T gives "1:02:05".
     */
    private static StringBuilder appendSec(StringBuilder sequence, long sec, Format format) {
        switch (format) {
            case T: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", sec));
                } else {
                    sequence.append(sec);
                }
                break;
            }
            case TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", sec));
                } else {
                    sequence.append(sec);
                }
                break;
            }
            case T_TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", sec));
                } else {
                    sequence.append(sec);
                }
                break;
            }
            case TT_TT: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", sec));
                } else {
                    sequence.append(sec);
                }
                break;
            }
            default: {
                if (sequence.length() > 0) {
                    sequence.append(String.format(":%02d", sec));
                } else {
                    sequence.append(sec);
                }
                break;
            }
        }
        return sequence;
    }

    /**
     * Returns format when it matches one of the enum values and T otherwise. Null matches none, so
     * it becomes T and the appenders' switches never receive null.
     */
    private static Format checkFormat(Format format) {
        boolean contain = false;
        for (Format target : Format.values()) {
            if (target == format) {
                contain = true;
            }
        }
        return contain ? format : Format.T;
    }

    public static String format(long millis, Format format) {
        if (millis < 0) {
            millis = 0;
        }
        format = checkFormat(format);

        // Each smaller unit is taken from what remains after subtracting the larger ones, so
        // minutes and seconds stay within 0 to 59 while hours are unbounded.
        long h = TimeUnit.MILLISECONDS.toHours(millis);
        long min = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(h));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(h) - TimeUnit.MINUTES.toMillis(min));

        StringBuilder sequence = new StringBuilder();
        appendH(sequence, h, format);
        appendMin(sequence, min, format);
        appendSec(sequence, sec, format);
        return sequence.toString();
    }
}

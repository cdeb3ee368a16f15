/*
 * Converts between date strings, Date objects and display text, and decodes a long bitmask of
 * half-hour booking slots. Most parsing and formatting go through shared static SimpleDateFormat
 * instances with fixed patterns in Locale.CHINA. When a parse fails, the helpers print the
 * ParseException and return either the input unchanged or null. The relative-time helpers compare
 * against the current clock. The three slot methods decode the mask the same way: bit i of the low
 * 48 bits is half hour i of the day (1 busy, 0 free), and only indices 16 to 47, 08:00 to 23:30,
 * are used.
 */
package com.customer.enjoybeauty.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.customer.enjoybeauty.entity.BookingTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Unpadded "M-d" gives "3-5 09:30", while monthDayFormat below pads to "03-05".
     */
    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M-d HH:mm", Locale.CHINA);
    private static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static String nowDateTime() {
        Date time = new Date(System.currentTimeMillis());
        return dateTimeSecondFormat.format(time);
    }

    /**
     * Parsing and reformatting zero-pads the fields: "2020-3-5" becomes "2020-03-05". Parse stops
     * after the date, so "2020-03-05 10:00:00" also becomes "2020-03-05", which is how
     * toFriendlyTime gets a date-only result. Input that fails to parse is returned unchanged.
     */
    public static String normalizeDate(String input) {
        String ret = input;
        try {
            Date date = dateFormat.parse(input);
            ret = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String toMonthDay(String input) {
        String ret = input;
        try {
            // The input must be in full "yyyy-MM-dd HH:mm:ss" form; anything else is returned as
            // given.
            Date date = dateTimeSecondFormat.parse(input);
            ret = monthDayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * yyyy-MM-dd → MM-dd, the day label shown after 今天/明天/后天.
     */
    public static String toDayLabel(String input) {
        String ret = input;
        try {
            ret = monthDayFormat.format(dateFormat.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String formatDateTimeSeconds(Date date) {
        return dateTimeSecondFormat.format(date);
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String formatDotDate(Date date) {
        return dotDateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatChineseDateTime(Date date) {
        return chineseDateTimeFormat.format(date);
    }

    public static String formatMonthDayTime(Date date) {
        return monthDayTimeFormat.format(date);
    }

    public static String formatChineseDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months are zero-based, hence the +1. Fields are not padded, giving "2020年3月5日",
        // unlike chineseDateTimeFormat.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static Date parseDateTime(String date) {
        Date result = null;
        try {
            // Parse ignores trailing text, so a string with seconds also parses, and the seconds
            // are dropped. The result is null on failure.
            result = dateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断两个日期是否间隔在5分钟以内.
     *
     * @param from 起始日期.
     * @param next 下一个日期.
     * @return true or false.
     */
    public static boolean isWithinFiveMinutes(Date from, Date next) {
        if (from == null || next == null) {
            // A missing date on either side counts as within the window.
            return true;
        }
        boolean within5Minutes = false;
        long diffInMillies = next.getTime() - from.getTime();
        // Integer division truncates, so 5 min 59 s gives 5 and still counts. Any negative
        // difference, where next is before from, also counts.
        long target = diffInMillies / 60000;
        if (target <= 5) {
            within5Minutes = true;
        } else {
            within5Minutes = false;
        }
        return within5Minutes;
    }

    /**
     * 将指定的日期时间转换为相对时间格式.
     *
     * @param input 待转的日期时间.
     * @return 相对时间格式.
     */
    public static String toRelativeTime(String input) {
        Date date = parseDateTime(input);
        if (date != null) {
            return formatRelativeTime(date.getTime());
        } else {
            return input;
        }
    }

    /**
     * 将时间戳转成相对时间格式.
     *
     * @param ts 毫秒时间戳.
     * @return 相对时间格式.
     */
    public static String formatRelativeTime(long ts) {
        // Example: a timestamp 90 minutes ago gives seconds 5400, minute 90 and hour 1, so the
        // result is "1小时前". Up to 119 seconds, and any future timestamp, gives minute <= 1 and
        // returns "刚刚".
        long seconds = (System.currentTimeMillis() - ts) / 1000;
        long minute = seconds / 60;
        long hour = minute / 60;
        long day = hour / 24;
        if (minute <= 1) {
            return "刚刚";
        }
        if (minute < 60) {
            return minute + "分钟前";
        }
        if (hour < 24) {
            return hour + "小时前";
        }
        if (day < 10) {
            return day + "天前";
        }
        // From ten days on, month and day are shown without the year, using a formatter created
        // for this call.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(ts));
    }

    public static Date parseDateTimeSeconds(String input) {
        Date date = null;
        try {
            date = dateTimeSecondFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null on failure.
        return date;
    }

    public static int yearOf(Date date) {
        if (date == null) {
            return -1;
        } else {
            // These use Date's own field getters. The year gets 1900 added; the other getters
            // return their values unchanged. Each returns -1 for a null date.
            return date.getYear() + 1900;
        }
    }

    public static int monthOf(Date date) {
        if (date == null) {
            return -1;
        } else {
            // Zero-based, so January is 0, unlike the +1 in formatChineseDate.
            return date.getMonth();
        }
    }

    public static int dayOf(Date date) {
        if (date == null) {
            return -1;
        } else {
            return date.getDate();
        }
    }

    public static int weekdayOf(Date date) {
        if (date == null) {
            return -1;
        } else {
            // 0 is Sunday.
            return date.getDay();
        }
    }

    public static boolean isValidDate(String input, String pattern) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Non-lenient, so out-of-range fields such as month 13 fail rather than roll over. The
        // formatted string is discarded; only whether parse throws matters.
        sdf.setLenient(false);
        try {
            sdf.format(sdf.parse(input));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 将毫秒时长格式化为 HH:mm:ss
     */
    public static String formatDuration(int mss) {

        // Example: 3,725,000 ms is 3725 s, giving ss 5, mm 2 and hh 1, so "01:02:05". Hours do not
        // wrap at 24, and leftover milliseconds are truncated.
        int ss = (mss / 1000) % 60;

        int mm = ((mss / 1000) / 60) % 60;

        int hh = ((mss / 1000) / 60) / 60;

        return String.format("%02d:%02d:%02d", hh, mm, ss);

    }

    /**
     * 生成时间段颜色表
     * 绿色表示空，灰色表示不空
     */
    public static SparseArray<Integer> buildSlotColors(long slots) {
        // Keys are slot indices 16 to 47; indices 0 to 15 get no entry. A zero mask marks all 32
        // slots green (free).
        SparseArray<Integer> sparseArray = new SparseArray<>();
        if (slots == 0) {
            for (int i = 16; i < 48; i++) {//只有8：00到23：30是可选的
                sparseArray.put(i, Color.parseColor("#1dde9d"));
            }
        } else {
            //将slots转化为二进制字符串
            String binaryString = Long.toBinaryString(slots);
            //字符串反转
            binaryString = new StringBuilder(binaryString).reverse().toString();
            //长度小于48，补0
            if (binaryString.length() < 48) {
                StringBuilder sb = new StringBuilder(binaryString);
                for (int i = 1; i <= 48 - binaryString.length(); i++) {
                    sb.append(0);
                }
                binaryString = sb.toString();
            }
            // toBinaryString puts the highest set bit first, so after reversal, char i is bit i.
            // Padding with '0' to 48 and cutting to 48 drops bits above 47. Example: slots = 1L <<
            // 16 puts '1' at index 16, so 08:00 is busy.
            binaryString = binaryString.substring(0, 48);
            for (int i = 16; i < 48; i++) {//只有8：00到23：30是可选的
                int isUsed = Integer.parseInt(String.valueOf(binaryString.charAt(i)));
                if (isUsed == 0) {
                    sparseArray.put(i, Color.parseColor("#1dde9d"));
                } else {
                    // Busy slots get the grey colour; free ones get the green used above.
                    sparseArray.put(i, Color.parseColor("#f4f4f4"));
                }
            }
        }
        return sparseArray;
    }

    /**
     * 检查是否有空位
     */
    public static boolean hasFreeSlot(long slots) {
        // Starts true, so a zero mask returns true. The loop stops at the first free slot; if all
        // 32 are busy, the last pass leaves false.
        boolean hasFreeSlot = true;
        if (slots != 0) {
            //将slots转化为二进制字符串
            String binaryString = Long.toBinaryString(slots);
            //字符串反转
            binaryString = new StringBuilder(binaryString).reverse().toString();
            //长度小于48，补0
            if (binaryString.length() < 48) {
                StringBuilder sb = new StringBuilder(binaryString);
                for (int i = 1; i <= 48 - binaryString.length(); i++) {
                    sb.append(0);
                }
                binaryString = sb.toString();
            }
            binaryString = binaryString.substring(0, 48);
            for (int i = 16; i < 48; i++) {//只有8：00到23：30是可选的
                int isUsed = Integer.parseInt(String.valueOf(binaryString.charAt(i)));
                if (isUsed == 0) {
                    hasFreeSlot = true;
                    break;
                } else {
                    hasFreeSlot = false;
                }
            }
        }
        return hasFreeSlot;
    }

    /**
     * 获取可预约时间段列表
     */
    public static List<BookingTable> buildBookingTables(long slots) {
        List<BookingTable> bookingTables = new ArrayList<>();
        if (slots == 0) {
            // A zero mask yields 32 free entries. Example: i = 3 gives time 9.5, hour 9 and
            // minutes 30, so "09:30". Multiples of 0.5 are exact in float, so the fraction is
            // exactly 0 or 0.5.
            for (int i = 0; i < 32; i++) {
                float time = i * 0.5f + 8;
                int hour = (int) Math.floor(time);
                int rightTime = (int) ((time - (int) Math.floor(time)) * 60);
                String key = String.format("%02d:%02d", hour, rightTime);
                bookingTables.add(new BookingTable(true, key));
            }
        } else {
            //将slots转化为二进制字符串
            String binaryString = Long.toBinaryString(slots);
            //字符串反转
            binaryString = new StringBuilder(binaryString).reverse().toString();
            //长度小于48，补0
            if (binaryString.length() < 48) {
                StringBuilder sb = new StringBuilder(binaryString);
                for (int i = 1; i <= 48 - binaryString.length(); i++) {
                    sb.append(0);
                }
                binaryString = sb.toString();
            }
            binaryString = binaryString.substring(0, 48);
            for (int i = 16; i < 48; i++) {//只有8：00到23：30是可选的
                // Subtracting 16 maps index 16 to 08:00. The result is the same 32 labels in order
                // as the zero case, with availability taken from each bit.
                float time = (i - 16) * 0.5f + 8;
                int hour = (int) Math.floor(time);
                int rightTime = (int) ((time - (int) Math.floor(time)) * 60);
                int isUsed = Integer.parseInt(String.valueOf(binaryString.charAt(i)));
                if (isUsed == 0) {
                    bookingTables.add(new BookingTable(true, String.format("%02d:%02d", hour, rightTime)));
                } else {
                    bookingTables.add(new BookingTable(false, String.format("%02d:%02d", hour, rightTime)));
                }
            }
        }
        return bookingTables;
    }

    /**
     * 将日期时间格式化为相对当前时间的描述
     */
    public static String toFriendlyTime(String datetime) {
        Date current = new Date();
        // Input must carry seconds; otherwise it is returned as given.
        Date date = DateUtils.parseDateTimeSeconds(datetime);
        if (date == null) {
            return datetime;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Fields are compared from year down to minute. A different year or month gives the date
        // part via normalizeDate.
        if (currentYear != year) {
            return normalizeDate(datetime);
        } else if (currentMonth != month) {
            return normalizeDate(datetime);
        } else if (currentDay != day){
            // Only the day of the month is compared: on the 12th, the 6th gives "6天前" and the 3rd
            // gives the date. Yesterday 23:59 seen at 00:01 also gives "1天前".
            if (currentDay - day > 7) {
                return normalizeDate(datetime);
            } else {
                return (currentDay - day) + "天前";
            }
        } else if (currentHour != hour) {
            // Under an hour apart across the hour boundary, only the minutes are counted: 10:50
            // seen at 11:10 gives "20分钟前". Otherwise the hours are counted.
            if (currentHour - hour == 1 && currentMinute - minute < 0) {
                return (60 - minute + currentMinute) + "分钟前";
            } else {
                return (currentHour - hour) + "小时前";
            }
        } else if (currentMinute != minute) {
            // Same hour, so the minutes are subtracted directly; an equal minute gives "刚刚".
            return (currentMinute - minute) + "分钟前";
        } else {
            return "刚刚";
        }
    }
}

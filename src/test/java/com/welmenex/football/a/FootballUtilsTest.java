/*
 * Checks FootballUtils' pure helpers against fixed inputs. These are Persian date and weekday
 * text, kickoff parsing with a clock fallback, age from a birth date, substring splitting,
 * half-away-from-zero rounding and an MD5 hex digest.
 */
package com.welmenex.football.a;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.format.Time;

import com.welmenex.football.AppTest;
import com.welmenex.football.FootballUtils;

import org.junit.Test;

/** FootballUtils' rules for dates, ages, substrings, rounding and hashing. */
public class FootballUtilsTest extends AppTest {

    @Test
    public void persianDatesWeekdaysAndKickoffs() {
        assertEquals("23 خرداد", FootballUtils.formatPersianDate("3/23"));
        assertEquals("7 تیر", FootballUtils.formatPersianDate("4/07"));
        // A month of 13 or a non-numeric day is not converted, and the input comes back unchanged.
        assertEquals("13/5", FootballUtils.formatPersianDate("13/5"));
        assertEquals("3/x", FootballUtils.formatPersianDate("3/x"));
        assertEquals("شنبه", FootballUtils.getWeekdayName(0));
        assertEquals("جمعه", FootballUtils.getWeekdayName(6));
        // The month is zero-based as in Time, so "6/13" gives month 5, and a parsed date gets year
        // 2014.
        Time kickoff = FootballUtils.parseKickoff("6/13", "20:30");
        assertEquals(2014, kickoff.year);
        assertEquals(5, kickoff.month);
        assertEquals(13, kickoff.monthDay);
        assertEquals(20, kickoff.hour);
        assertEquals(30, kickoff.minute);
        // 1_600_000_000_000 ms falls in 2020, so an unparsable date falls back to the year of the
        // current clock.
        SystemClock.setCurrentTimeMillis(1_600_000_000_000L);
        assertEquals(2020, FootballUtils.parseKickoff("soon", "20:30").year);
    }

    @Test
    public void agesSubstringsRoundingAndHash() {
        // Ages are counted against 2014: 2014 − 1992 = 22 and 2014 − 1996 = 18.
        assertEquals("22", FootballUtils.getPlayerAge("05/02/1992"));
        assertEquals("18", FootballUtils.getPlayerAge("1/1/1996"));
        // Ages outside 18 to 44 become a single space, so 2014 − 1997 = 17 here and 2014 − 1969 =
        // 45 below are both blanked.
        assertEquals(" ", FootballUtils.getPlayerAge("1/1/1997"));
        assertEquals("44", FootballUtils.getPlayerAge("1/1/1970"));
        assertEquals(" ", FootballUtils.getPlayerAge("1/1/1969"));
        // Unparsable text, a two-digit year and null also give the single-space blank.
        assertEquals(" ", FootballUtils.getPlayerAge("unknown"));
        assertEquals(" ", FootballUtils.getPlayerAge("92"));
        assertEquals(" ", FootballUtils.getPlayerAge(null));
        // Without the separator, the part before it is empty and the part after it is the whole
        // string.
        assertEquals("", FootballUtils.substringBefore("20", ':'));
        assertEquals("20", FootballUtils.substringAfter("20", ':'));
        assertEquals(2.35f, FootballUtils.roundTo(2.345f, 2), 0f);
        // Halves round away from zero, so −2.5 gives −3 where Math.round would give −2.
        assertEquals(3f, FootballUtils.roundTo(2.5f, 0), 0f);
        assertEquals(-3f, FootballUtils.roundTo(-2.5f, 0), 0f);
        // The digest is compared as 32 lowercase hex characters.
        assertEquals("44bc3c2679e72dc79d92b1f90ddfa195", FootballUtils.md5("جام جهانی"));
    }
}

/*
 * Checks that ResourcesString picks its words from the JVM default locale, using English and
 * Russian as cases.
 */
package com.obvoza.stock.Data.Resources;

import org.junit.Test;

import java.util.Hashtable;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class ResourcesStringTest {
    @Test
    public void wordsFollowTheDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            // An empty default_locale table makes the next lookup start fresh after the locale has
            // changed.
            ResourcesString.default_locale = new Hashtable<>();
            assertEquals("Start", ResourcesString.getString("start"));
            assertEquals("Your Score: ", ResourcesString.getString("your_score:"));

            Locale.setDefault(new Locale("ru", "RU"));
            ResourcesString.default_locale = new Hashtable<>();
            assertEquals("Старт", ResourcesString.getString("start"));
            assertEquals("Ваш Счет: ", ResourcesString.getString("your_score:"));
        } finally {
            // Restores the saved locale and an empty table, so later tests do not inherit the
            // Russian words.
            Locale.setDefault(saved);
            ResourcesString.default_locale = new Hashtable<>();
        }
    }
}

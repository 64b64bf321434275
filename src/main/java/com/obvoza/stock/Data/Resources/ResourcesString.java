/*
 * Maps string ids to interface text in Russian or English, chosen by the default locale's
 * language, and keeps them in one shared static table that getString fills on its first call.
 */
package com.obvoza.stock.Data.Resources;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;

public class ResourcesString {	
	static Dictionary<String, String> default_locale = new Hashtable<String, String>();
	
	public static String getString(String id){
		// An empty table means it is not yet filled, so the locale is read only on the first call
		// and later locale changes have no effect.
		if(default_locale.size() == 0) init_dictionary();
		
		return default_locale.get(id);
	}
	
	static void init_dictionary(){
		// Строки загружаются в зависимости от локализации нашей системы
		// Если система на Русском- то загружаются русские строки
		// во всех остальных случаях :  Английские
		add_word("start", "Старт", "Start");
		add_word("highscores", "Результаты", "Best Scores");
		add_word("settings", "Настройки", "Settings");
		add_word("continue", "Продолжить", "Continue");
		add_word("back_menu", "Вернуться в Меню", "Back to menu");
		add_word("restart", "Начать Сначала", "Restart");
		add_word("score:", "Счет: ", "Score: ");
		add_word("your_score:", "Ваш Счет: ","Your Score: ");
		add_word("best_score:", "Лучший Счет: ", "Best Score: ");
		add_word("try_again", "Попробовать Еще", "Try Again");
		add_word("music_enabled", "Музыка  Включена","Music  Enabled");
		add_word("sound_enabled", "Звуки  Включены","Sound  Enabled");
		
	}
	static void add_word(String id, String ru, String eng){
		// Only the language code ru selects Russian; any other, such as en, gets English.
		if(Locale.getDefault().getLanguage().equals("ru")) default_locale.put(id, ru);
		else default_locale.put(id, eng);
	}
	
	
}

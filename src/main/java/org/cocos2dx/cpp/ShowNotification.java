/*
 * Posts a reminder notification when a broadcast arrives, with its text picked by an integer
 * language code carried in the intent. onReceive reads that code and passes it to
 * sendNotification, which falls back to key 0 when the map has no entry for it. The chosen
 * NotificationText randomly returns either a prefix plus one of three choices, or its hint while
 * recording one of three flag icons. Because that icon is stored as a side effect on a shared
 * static object, pickMessage must run before getIconRes. On Android O and later,
 * createNotificationChannel must have registered the channel before the notification can show.
 */
package org.cocos2dx.cpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.valtario.guessthecountry.R;
import dev.axmol.app.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShowNotification extends BroadcastReceiver {
	/**
	 * Intent extra key under which the sender stores the language code; it is public so that code
	 * building the intent uses the same key.
	 */
	public static final String appLanguageCode = "appLanguageCode";
	/**
	 * The same id is used by createNotificationChannel and by the builder in sendNotification, so
	 * both must match for the notification to appear on Android O and later.
	 */
	private final static String channelId = "wmq_reminder_channel";
	/**
	 * One generator, shared by every NotificationText, decides the message form and then the
	 * choice or the icon.
	 */
	private static final Random randomizer = new Random();
	/**
	 * Keyed by integer language code. Key 0 is the fallback for unknown codes, so it must stay in
	 * the map or the lookup in sendNotification returns null and it throws. Each entry is given a
	 * prefix, a hint, three choices and a prompt, in the constructor's order.
	 */
	private static final HashMap<Integer, NotificationText> notificationTexts = new HashMap<Integer, NotificationText>() {{
			put(0, new NotificationText("Find: ", "This is the flag of ...", "Brazil", "Canada", "Spain", "Ready for a quick geography challenge?"));
			put(257, new NotificationText("Tapın: ", "Bu bayraq ...", "Braziliya", "Kanada", "İspaniya", "Coğrafiya probleminə hazırsınız?"));
			put(256, new NotificationText("Cari: ", "Ini adalah bendera ...", "Brazil", "Kanada", "Spanyol", "Siap menghadapi tantangan geografi?"));
			put(18, new NotificationText("Намери: ", "Това е знамето на ...", "Бразилия", "Канада", "Испания", "Готови ли сте за предизвикателство по география?"));
			put(259, new NotificationText("Najděte: ", "Tohle je vlajka ...", "Brazílie", "Kanada", "Španělsko", "Jste připraveni na geografickou výzvu?"));
			put(4, new NotificationText("Finde: ", "Das ist die Flagge von ...", "Brasilien", "Kanada", "Spanien", "Bereit für eine geografische Herausforderung?"));
			put(5, new NotificationText("Encuentra: ", "Está es la bandera de ...", "Brasil", "Canadá", "Italia", "¿Listo para un desafío de geografía?"));
			put(2, new NotificationText("Trouver : ", "C'est le drapeau ...", "le Brésil", "le Canada", "l’Espagne", "Prêt à relever un défi de géographie?"));
			put(8, new NotificationText("찾으세요: ", "그것은 ...의 국기입니다", "브라질", "캐나다", "스페인", "지리학에 도전할 준비가 되셨나요?"));
			put(260, new NotificationText("खोजें: ", "यह ... का झंडा है", "ब्राज़ील", "कनाडा", "स्पेन", "भूगोल चुनौती के लिए तैयार हैं?"));
			put(3, new NotificationText("Trova: ", "Questa è la bandiera ...", "Brasile", "Canada", "Spagna", "Pronti per una sfida geografica?"));
			put(262, new NotificationText("מצא את: ", "זה הדגל של ...", "ברזיל", "קנדה", "ספרד", "מוכנים לאתגר גיאוגרפי?"));
			put(10, new NotificationText("Keresd: ", "Ez ... zászlaja", "Brazília", "Kanada", "Spanyolország", "Készen állsz egy földrajzi kihívásra?"));
			put(6, new NotificationText("Vind: ", "Dit is de vlag van ...", "Brazilië", "Canada", "Spanje", "Klaar voor een aardrijkskunde-uitdaging?"));
			put(7, new NotificationText("Где находится: ", "Это флаг ...", "Бразилия", "Канада", "Испания", "Готовы к задаче по географии?"));
			put(14, new NotificationText("Wyszukaj: ", "To jest flaga ...", "Brazylia", "Kanada", "Włochy", "Gotowy na geograficzne wyzwanie?"));
			put(11, new NotificationText("Encontrar: ", "Esta é a bandeira ...", "Argentina", "Canadá", "Espanha", "Pronto para um desafio de geografia?"));
			put(17, new NotificationText("Caută: ", "Acesta este steagul ...", "Brazilia", "Canada", "Spania", "Ești gata pentru o provocare de geografie?"));
			put(261, new NotificationText("Пронађи: ", "Ово је застава ...", "Бразил", "Канада", "Шпанија", "Спремни за географски изазов?"));
			put(258, new NotificationText("Hitta: ", "Det här är ...s  flagga", "Brasilien", "Kanada", "Spanien", "Är du redo för en geografiutmaning?"));
			put(15, new NotificationText("Bul: ", "Bu bayrak ...", "Brezilya", "Kanada", "İspanya", "Coğrafya mücadelesine hazır mısınız?"));
			put(16, new NotificationText("Знайти: ", "Це прапор ...", "Бразілія", "Канада", "Іспанія", "Готові до географічного виклику?"));
			put(1, new NotificationText("找出: ", "这面旗帜是 ...", "巴西", "加拿大", "西班牙", "准备好迎接地理挑战了吗？"));
		}}
	;

	/**
	 * Does work only on API 26 and later, where channels exist; on older versions the builder's
	 * priority applies instead.
	 */
	public static void createNotificationChannel(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//Create notification channel.
			CharSequence name = "Learning reminder";
			String description = "";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setDescription(description);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
			// getSystemService can return null, so registration is skipped rather than crashing.
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	private void sendNotification(Context context, int languageCode) {
		Intent gameActivityIntent = new Intent(context, AppActivity.class);
		// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
		// a tap relaunch the game in a fresh task.
		gameActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_IMMUTABLE is required when targeting API 31 and later.
		PendingIntent gameActivityPendingIntent = PendingIntent.getActivity(context, 0, gameActivityIntent, PendingIntent.FLAG_IMMUTABLE);

		// For example, a code of 9 has no key, so the key-0 texts are shown.
		if (!notificationTexts.containsKey(languageCode)) {
			languageCode = 0;
		}

		NotificationText pickedNotificationText = notificationTexts.get(languageCode);
		// pickMessage in the title must run before getIconRes below, since it sets or clears
		// iconRes on this shared object.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
			.setSmallIcon(R.drawable.ic_notification_icon)
			.setColorized(true)
			.setColor(0xFF4F9697)
			.setContentTitle(pickedNotificationText.pickMessage())
			.setContentText(pickedNotificationText.getPrompt())
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setContentIntent(gameActivityPendingIntent)
			.setAutoCancel(true);

		// iconRes is 0 after the prefix-plus-choice branch, so a large flag bitmap appears only
		// with the hint title.
		if (pickedNotificationText.getIconRes() != 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), pickedNotificationText.getIconRes());
			builder.setLargeIcon(bitmap);
		}

		// Show the notification
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		// If the user has disabled notifications, nothing is posted; the fixed id 0 makes each new
		// reminder replace the previous one.
		if (notificationManager.areNotificationsEnabled()) {
			notificationManager.notify(0, builder.build());
		}
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which selects the fallback texts.
        sendNotification(context, intent.getIntExtra(appLanguageCode, 0));
    }

	/**
	 * iconRes is the only mutable field; each pickMessage call rewrites it, and sendNotification
	 * reads it right afterwards.
	 */
	private static class NotificationText {
		private final String prefix;
		private final String hint;
		private final ArrayList<String> choices = new ArrayList<>();
		private final String prompt;
		private int iconRes = 0;

		public NotificationText(String prefix, String hint, String firstChoice, String secondChoice, String thirdChoice, String prompt) {
			this.prefix = prefix;
			this.hint = hint;
			this.choices.add(firstChoice);
			this.choices.add(secondChoice);
			this.choices.add(thirdChoice);
			this.prompt = prompt;
		}

		public String pickMessage() {
			// For half of the calls, the title is the prefix plus a random choice: prefix "Find: "
			// with index 1 gives "Find: Canada". iconRes is reset to 0 so that an earlier flag
			// icon is not reused.
			if (randomizer.nextBoolean()) {
				this.iconRes = 0;
				String choice = this.choices.get(randomizer.nextInt(this.choices.size()));
				return this.prefix + choice;
			}

			// Otherwise the title is the hint, and one of three flag mipmaps is picked with equal
			// chance, with value 2 falling to the else branch.
			int iconType = randomizer.nextInt(3);
			if (iconType == 0) {
				this.iconRes = R.mipmap.ic_flag_icon;
			} else if (iconType == 1) {
				this.iconRes = R.mipmap.ic_flag_icon2;
			} else {
				this.iconRes = R.mipmap.ic_flag_icon3;
			}

			return this.hint;
		}

		public int getIconRes() {
			return this.iconRes;
		}

		public String getPrompt() {
			return this.prompt;
		}
	}
}

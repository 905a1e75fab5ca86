package org.cocos2dx.cpp;

import android.app.NotificationChannel;

final class NotificationChannels {
	static void setDescription(NotificationChannel channel, String description) {
		channel.setDescription(description);
	}
}

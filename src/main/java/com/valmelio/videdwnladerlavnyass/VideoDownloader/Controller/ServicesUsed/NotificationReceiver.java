/*
 * Handles the Cancel action from the download notification. It finds the task in
 * SeachingUrlAct.listAsync whose id matches the notification id, cancels it with interruption,
 * removes it from the list, deletes its partial file and dismisses the notification. If no entry
 * matches, the file and the notification are left as they are.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.ServicesUsed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.FileUtils;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities.SeachingUrlAct;

public class NotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id = intent.getExtras().getInt("id");
        String pathVideo=intent.getExtras().getString("pathVideo");
        for (int i = 0; i < SeachingUrlAct.listAsync.size(); i++)
        {
            if (SeachingUrlAct.listAsync.get(i).getId() == id)
            {
                SeachingUrlAct.listAsync.get(i).getAsync().cancel(true);
                // Removing at index i is safe because the loop breaks straight after.
                SeachingUrlAct.listAsync.remove(i);
                FileUtils.deleteFile(pathVideo);
                manager.cancel(id);
                break;
            }
        }



    }
}

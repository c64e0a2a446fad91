/*
 * Runs the same once-a-second connectivity poll as Helper.checkInternetConnection, but inside a
 * started Service: each start replaces the poll, offline ticks bring up NoInternetActivity, the
 * first online tick after them brings up SplashActivity, and onDestroy stops it.
 */
package com.selvalia.buzztutor.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selvalia.buzztutor.activity.NoInternetActivity;
import com.selvalia.buzztutor.activity.SplashActivity;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TestService extends Service {
    private String TAG = "TestService";
    /**
     * Owned by this service instance; onStartCommand replaces it and onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduleTaskExecutor;


    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.d(TAG, "onCreate called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d(TAG, "onStartCommand executed");

        // A new start replaces the earlier poll. The splash opens only once the connection is back.
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            // Starts false, so the splash opens only on a change from an offline tick to an online
            // one.
            boolean offline;
            public void run() {

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    if (!offline) {
                        return;
                    }
                    offline = false;
                    Log.d(TAG, "Internet connection is there");
                    // A Service is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
                    // one from it.
                    Intent dialogIntent = new Intent(getBaseContext(), SplashActivity.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(dialogIntent);

                } else {
                    offline = true;
                    Log.d(TAG, "No Internet connection");
                    ActivityManager mng = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // The front task is checked so NoInternetActivity is not launched again while
                    // it is already the only activity there.
                    List<ActivityManager.RunningTaskInfo> taskList = mng.getRunningTasks(10);
                    if (!taskList.isEmpty() && taskList.get(0).numActivities == 1 &&
                            taskList.get(0).topActivity.getClassName().equals(NoInternetActivity.class.getName())) {
                        Log.d(TAG, "This is last activity in the stack");
                    } else {
                        Intent dialogIntent = new Intent(getBaseContext(), NoInternetActivity.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(dialogIntent);
                    }
                }
            }}, 0, 1, TimeUnit.SECONDS);

        // If the system kills the process, the service is not recreated until startService is
        // called again, so the poll ends with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the ticks so no screen is opened after the service has been destroyed.
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
    }
}

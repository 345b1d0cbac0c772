/*
 * Checks how the lock engine, AppCheckServices, is brought back. Opening the app schedules a
 * MyJobService job, and running that job restarts the engine and schedules the job again. When
 * scheduling the job fails, an alarm that repeats every 15 minutes restarts the engine instead.
 * paramsOf builds the JobParameters the system would hand to the job, through reflection, because
 * its constructors are not public API.
 */
package com.taldalia.app.locker.applock.fingerprint.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.PersistableBundle;

import com.taldalia.app.locker.applock.fingerprint.AppRunner;
import com.taldalia.app.locker.applock.fingerprint.SetUpApp;
import com.taldalia.app.locker.applock.fingerprint.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Constructor;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private EngineSupport engine;

    @Before
    public void setUp() {
        engine = new EngineSupport();
        SetUpApp.savedByFirstRunSetup();
        DataManager.getInstance(AppRunner.app()).setIsSplashScreenShown(true);
    }

    @After
    public void tearDown() {
        engine.destroyAll();
    }

    private static JobScheduler jobs() {
        return (JobScheduler) AppRunner.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** The parameters JobScheduler hands to a job it runs: its id and extras. */
    private static JobParameters paramsOf(JobInfo job) throws Exception {
        // Takes the constructor with the most parameters, whatever Android version Robolectric
        // runs.
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        // Arguments are filled by type: every int gets the job id, every boolean false, and a
        // PersistableBundle the job's extras. Any other type, such as a binder, stays null, so a
        // constructor of the form (IBinder, int, PersistableBundle, ...) gets null, the id and the
        // extras.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = job.getId();
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        // Needed because the constructor is hidden.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    @Test
    public void openingTheAppSchedulesAJobThatRestartsTheLockEngine() throws Exception {
        AppRunner.launch();
        // A wait of 0 only checks start requests already queued by launch.
        assertNotNull("the app starts the lock engine", EngineSupport.awaitStarted(AppCheckServices.class, 0));

        List<JobInfo> pending = jobs().getAllPendingJobs();
        // Exactly one job is expected, with a minimum latency of 25 s and a deadline of 30 s.
        assertEquals(1, pending.size());
        JobInfo job = pending.get(0);
        assertEquals(MyJobService.class.getName(), job.getService().getClassName());
        assertEquals(25_000, job.getMinLatencyMillis());
        assertEquals(30_000, job.getMaxExecutionDelayMillis());

        // Cancels the job left by launch, so the pending job counted after the run can only be the
        // one the job itself schedules.
        jobs().cancelAll();
        MyJobService service = Robolectric.setupService(MyJobService.class);
        // onStartJob returning false means no work stays running, so the job ends at once.
        assertFalse(service.onStartJob(paramsOf(job)));
        assertNotNull("the job restarts the lock engine", EngineSupport.awaitStarted(AppCheckServices.class, 0));
        AppRunner.idle(100);
        assertEquals("and comes again", 1, jobs().getAllPendingJobs().size());
    }

    @Test
    public void withoutJobSchedulingAnAlarmRestartsTheLockEngine() throws Exception {
        // Makes scheduling fail for the id equal to the hash code of "MyJobService", the id the
        // app's job is expected to use.
        shadowOf(jobs()).failOnJob("MyJobService".hashCode());
        Activity startup = AppRunner.launch();
        EngineSupport.awaitStarted(AppCheckServices.class, 0);

        AlarmManager alarms = (AlarmManager) startup.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is expected to repeat every 15 × 60 000 ms, that is 900 000 ms.
        assertEquals(15 * 60_000L, alarm.getIntervalMs());
        // Fires the alarm's PendingIntent as the alarm manager would when it comes due.
        alarm.operation.send();
        AppRunner.idle(100);
        assertNotNull("the alarm restarts the lock engine", EngineSupport.awaitStarted(AppCheckServices.class, 0));
    }
}

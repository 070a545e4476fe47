/*
 * Supplies the result for code 40 as a future. If the SIGNAL_ENABLED flag is off, it returns a
 * V27cV_2 built from a new Exception. Otherwise it creates an AdErrorReporter, and when the Play
 * Services check returns 0 or 2 it runs an AvailabilityTask with that context and reporter on
 * CJD_2.SXt7. The reporter is then wrapped as a ChainableFuture and mapped by ResponseMapper on
 * the executor. That future goes to cTy_2.W with the SIGNAL_TIMEOUT_MS value in milliseconds and
 * the scheduler.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import playservices.AvailabilityChecker;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DelayedSignalProvider implements ResultProvider2 {
	public final EmptyHolder holder;
	public final Context context;
	public final ScheduledExecutorService scheduler;
	public final Executor executor;
	public final boolean flagOne;
	public final boolean flagTwo;

	public DelayedSignalProvider(EmptyHolder holder, Context context, ScheduledExecutorService service, Executor executor, int code, boolean z, boolean z2) {
		this.holder = holder;
		this.context = context;
		this.scheduler = service;
		this.executor = executor;
		this.flagOne = z;
		this.flagTwo = z2;
	}

	@Override
	public final int getCode() {
		return 40;
	}

	@Override
	public final ExecutableFuture getResult() {
		boolean available;
		Exception e;
		EmptyHolder emptyHolder;
		Context context;
		AdErrorReporter reporter;
		ExecutableFuture future;
		Executor callbackExecutor;
		Long timeout;

		int i = 0;
		BooleanFlag2 flag = AdConfig4.SIGNAL_ENABLED;
		if ((Boolean) zzba.zzc().SXt7(flag)) {
			emptyHolder = this.holder;
			context = this.context;
			emptyHolder.getClass();
			reporter = new AdErrorReporter();
			zzay.zzb();
			i = AvailabilityChecker.INSTANCE.isPlayServicesAvailable(context, 12451000);
			// Only status codes 0 and 2 count as available. Any other code skips the task, but the
			// reporter is still chained and returned below.
			available = i == 0 || i == 2 ? true : false;

			if (available) {
				com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new AvailabilityTask(context, reporter));
			}
		} else {
			e = new Exception(StringDecoder.lookup(""));
			return new com.google.android.gms.internal.ads.V27cV_2(e);
		}

		callbackExecutor = this.executor;
		// The mapping runs on the injected executor, not on the thread that completes the
		// reporter.
		future = com.google.android.gms.internal.ads.cTy_2.CJD(ChainableFuture.from(reporter), new ResponseMapper(this, 1), callbackExecutor);
		LongFlag timeoutFlag = AdConfig4.SIGNAL_TIMEOUT_MS;
		timeout = (Long) zzba.zzc().SXt7(timeoutFlag);

		Class clazz2 = Throwable.class;
		callbackExecutor = this.executor;

		// Passing Throwable.class routes any failure of the timed future to SettingsReader(this,
		// 0), which runs on the same injected executor.
		return com.google.android.gms.internal.ads.cTy_2.J4fluk((ChainableFuture) com.google.android.gms.internal.ads.cTy_2.W(future, timeout, TimeUnit.MILLISECONDS, this.scheduler), clazz2, new SettingsReader(this, 0), callbackExecutor);
	}
}

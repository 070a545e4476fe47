/*
 * Answers whether a matching account exists by querying AccountManager, keeping the answer and its
 * check time in fields so repeated calls reuse it. isReady fills the UTC offset in minutes and a
 * lowercase locale tag from the default Calendar and Locale, then returns false. reset clears the
 * stored answer so the next hasMatchingAccount call queries again.
 */
package app.analytics2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import androidx.core.content.ContextCompat;
import app.text.StringValue;
import app.util.StringConcat;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/*
Caches the device's time zone offset and locale tag, and whether an account with the
required features is present. The account result is kept until more than a day has passed.
*/
public final class DeviceInfoCache extends CompletableTask {
	/**
	 * Null means no stored answer; hasMatchingAccount then queries again.
	 */
	public Boolean accountAvailable;
	public long lastCheckTime;
	public String localeTag;
	public long offsetMinutes;
	public AccountManager accountManager;

	public final boolean hasMatchingAccount() {
		checkInitialized();
		Clock clock = core.clock;
		Objects.requireNonNull(clock);
		long now = System.currentTimeMillis();
		// 86400000 ms is 24 hours; after reset lastCheckTime is 0, so any current time exceeds it
		// and the answer is recomputed.
		if (now - lastCheckTime > 86400000L) {
			this.accountAvailable = null;
		}

		if (this.accountAvailable == null) {
			// A result other than 0 (PERMISSION_GRANTED) stores false with the current time, so a
			// denied permission is not rechecked for a day.
			if (ContextCompat.checkSelfPermission(core.context, Wd.VRf_2.CJD("")) != 0) {
				core.getLogger().info.logMessage(Wd.VRf_2.CJD(""));
				this.lastCheckTime = now;
				this.accountAvailable = Boolean.valueOf(false);
				return false;
			}

			// The AccountManager is created lazily on first use and then reused.
			if (accountManager == null) {
				accountManager = AccountManager.get(core.context);
			}

			try {
				AccountManager manager = accountManager;
				// The first feature query is tried first; any account found there returns true
				// without running the second query.
				String[] features = new String[]{Wd.VRf_2.CJD("")};
				Account[] accounts = manager.getAccountsByTypeAndFeatures(Wd.VRf_2.CJD(""), features,
						null, null).getResult();
				if (accounts != null && accounts.length > 0) {
					accountAvailable = Boolean.valueOf(true);
					lastCheckTime = now;
					return true;
				}

				manager = accountManager;
				features = new String[]{Wd.VRf_2.CJD("")};
				accounts = manager.getAccountsByTypeAndFeatures(Wd.VRf_2.CJD(""), features,
						null, null).getResult();
				if (accounts != null && accounts.length > 0) {
					accountAvailable = Boolean.valueOf(true);
					lastCheckTime = now;
					return true;
				}
			} catch (AuthenticatorException | IOException | OperationCanceledException e) {
				core.getLogger().error.logValue(Wd.VRf_2.CJD(""), e);
			}

			// Storing the time here too means a negative answer is also kept for a full day.
			lastCheckTime = now;
			accountAvailable = Boolean.valueOf(false);
			return false;
		}

		return accountAvailable;
	}

	@Override
	public final boolean isReady() {
		Calendar cal = Calendar.getInstance();
		TimeUnit minutes = TimeUnit.MINUTES;
		// 15 and 16 are Calendar.ZONE_OFFSET and Calendar.DST_OFFSET
		int zoneOffset = cal.get(15);
		offsetMinutes = minutes.convert((long) (cal.get(16) + zoneOffset), TimeUnit.MILLISECONDS);
		Locale locale = Locale.getDefault();
		// Lowercasing with Locale.ENGLISH keeps the result independent of the device's own case
		// rules, such as Turkish dotted and dotless i.
		String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
		String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
		localeTag = StringConcat.concat("", StringValue.of(lang), country);
		return false;
	}

	public DeviceInfoCache(MeasurementCore core) {
		super(core);
	}

	/**
	 * Returns the tag computed by isReady.
	 */
	public final String getLocale() {
		checkNotCompleted();
		return localeTag;
	}

	public final void reset() {
		checkInitialized();
		accountAvailable = null;
		lastCheckTime = 0L;
	}

	public final long getLastCheckTime() {
		checkInitialized();
		return lastCheckTime;
	}

	public final long getOffsetMinutes() {
		checkNotCompleted();
		return offsetMinutes;
	}
}

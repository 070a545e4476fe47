/*
 * ConfigAdapter with code 5 that logs each name passed to setName at FINE on a named
 * java.util.logging logger.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggerSink extends ConfigAdapter {
    public final Logger logger;

    public LoggerSink(String loggerName) {
        super(5);
        // Logger.getLogger returns the same logger instance for the same name.
        this.logger = Logger.getLogger(loggerName);
    }

    @Override
    public final void setName(String name) {
        String decoded = "";
        this.logger.logp(Level.FINE, BarcodeHelper.decode(decoded), BarcodeHelper.decode(decoded), name);
    }
}

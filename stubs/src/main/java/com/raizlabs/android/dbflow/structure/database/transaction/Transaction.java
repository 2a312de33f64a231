package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for DBFlow 4's Transaction: {@link #execute()} runs the work on one background thread
 * shared by all databases, inside a database transaction that is rolled back when the work
 * throws, then reports success or the error on the main thread.
 */
public final class Transaction {

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private final ITransaction work;
    private final DatabaseDefinition database;
    private final Error error;
    private final Success success;

    private Transaction(Builder builder) {
        work = builder.work;
        database = builder.database;
        error = builder.error;
        success = builder.success;
    }

    /**
     * Only the asynchronous execute() exists here; DBFlow's Transaction also has executeSync() and
     * cancel(), and its builder can name the transaction or keep callbacks on the worker thread.
     */
    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        QUEUE.execute(() -> {
            try {
                DatabaseWrapper wrapper = database.getWritableDatabase();
                wrapper.beginTransaction();
                try {
                    work.execute(wrapper);
                    wrapper.setTransactionSuccessful();
                } finally {
                    wrapper.endTransaction();
                }
            } catch (Throwable e) {
                if (error != null) {
                    main.post(() -> error.onError(this, e));
                } else {
                    Log.e("Transaction", "transaction failed", e);
                }
                return;
            }
            if (success != null) {
                main.post(() -> success.onSuccess(this));
            }
        });
    }

    public static final class Builder {
        private final ITransaction work;
        private final DatabaseDefinition database;
        private Error error;
        private Success success;

        public Builder(ITransaction work, DatabaseDefinition database) {
            this.work = work;
            this.database = database;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}

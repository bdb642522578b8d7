/*
 * Stand-in for room-paging 2.6.1's LimitOffsetPagingSource, which no registry here serves (only
 * 2.8.4, which needs Room 2.8). Written for this project from its caller
 * (app.reservation.ReservationDaoImpl.pagingByFinished): it pages the caller's query with
 * LIMIT/OFFSET on Room's query executor and invalidates itself when one of the given tables changes.
 */
package androidx.room.paging;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Keys are item positions. The first load counts the rows; later loads of the same source keep
 * that count, and a change to the tables ends the source.
 */
public abstract class LimitOffsetPagingSource<Value> extends PagingSource<Integer, Value> {
    private final RoomSQLiteQuery sourceQuery;
    private final RoomDatabase db;
    private final AtomicInteger itemCount = new AtomicInteger(-1);
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final InvalidationTracker.Observer observer;

    protected LimitOffsetPagingSource(RoomSQLiteQuery sourceQuery, RoomDatabase db, String... tables) {
        this.sourceQuery = sourceQuery;
        this.db = db;
        this.observer = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> changedTables) {
                invalidate();
            }
        };
        registerInvalidatedCallback(() -> {
            db.getInvalidationTracker().removeObserver(observer);
            return Unit.INSTANCE;
        });
    }

    protected abstract List<Value> convertRows(Cursor cursor);

    @Override
    public Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, Value>> continuation) {
        return BuildersKt.<LoadResult<Integer, Value>>withContext(ExecutorsKt.from(db.getQueryExecutor()),
                (scope, cont) -> loadPage(params), continuation);
    }

    private LoadResult<Integer, Value> loadPage(LoadParams<Integer> params) {
        if (registered.compareAndSet(false, true)) {
            db.getInvalidationTracker().addWeakObserver(observer);
        }
        if (itemCount.get() < 0) {
            // The count and the first page are read in one transaction, so they agree.
            return db.runInTransaction(() -> {
                itemCount.set(count());
                return page(params, itemCount.get());
            });
        }
        // Room's own class first has the invalidation tracker refresh its versions synchronously,
        // so a table change not yet delivered still ends the source before this check. Here
        // getInvalid reflects only an observer call that has already arrived.
        LoadResult<Integer, Value> result = page(params, itemCount.get());
        return getInvalid() ? new LoadResult.Invalid<Integer, Value>() : result;
    }

    private int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( " + sourceQuery.getSql() + " )",
                sourceQuery.getArgCount());
        query.copyArgumentsFrom(sourceQuery);
        Cursor cursor = db.query(query, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private LoadResult<Integer, Value> page(LoadParams<Integer> params, int count) {
        int key = params.getKey() == null ? 0 : params.getKey();
        int limit = params.getLoadSize();
        int offset = key;
        if (params instanceof LoadParams.Prepend) {
            // The key is the first position already loaded; read the rows just before it.
            limit = Math.min(key, limit);
            offset = key - limit;
        } else if (params instanceof LoadParams.Refresh && key >= count) {
            offset = Math.max(0, count - limit);
        }
        int args = sourceQuery.getArgCount();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ( " + sourceQuery.getSql() + " ) LIMIT ? OFFSET ?",
                args + 2);
        query.copyArgumentsFrom(sourceQuery);
        query.bindLong(args + 1, limit);
        query.bindLong(args + 2, offset);
        List<Value> data;
        Cursor cursor = db.query(query, null);
        try {
            data = convertRows(cursor);
        } finally {
            cursor.close();
            query.release();
        }
        int next = offset + data.size();
        Integer nextKey = data.isEmpty() || data.size() < limit || next >= count ? null : next;
        Integer prevKey = offset <= 0 || data.isEmpty() ? null : offset;
        return new LoadResult.Page<Integer, Value>(data, prevKey, nextKey, offset, Math.max(0, count - next));
    }

    @Override
    public boolean getJumpingSupported() {
        return true;
    }

    @Override
    public Integer getRefreshKey(PagingState<Integer, Value> state) {
        Integer anchor = state.getAnchorPosition();
        return anchor == null ? null : Math.max(0, anchor - state.getConfig().initialLoadSize / 2);
    }
}

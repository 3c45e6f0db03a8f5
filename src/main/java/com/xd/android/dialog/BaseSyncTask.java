/*
 * Equality and hashing use only id. Two tasks of different subclasses with equal ids match, and
 * two tasks whose ids are both null are also equal.
 */
package com.xd.android.dialog;

import java.util.Objects;

/**
 * 弹窗队列里的任务；id相同即视为同一任务.
 */
public abstract class BaseSyncTask {

    public String id;

    public abstract void doTask();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseSyncTask)) {
            return false;
        }
        return Objects.equals(id, ((BaseSyncTask) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow 4's BaseModel: a row object that saves, updates and deletes itself through
 * the adapter its database registered for its class.
 */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Inserts the row, or updates it when it exists already. */
    public boolean save() {
        return adapter().save(this);
    }

    /** Updates the stored row with this key; false when there is none. */
    public boolean update() {
        return adapter().update(this);
    }

    /** Deletes the stored row with this key; false when there is none. */
    public boolean delete() {
        return adapter().delete(this);
    }
}

/*
 * Data-binding mapper whose collectDependencies returns a new two-element list each call, naming
 * the base-adapters mapper and the common UI module's mapper as its dependencies.
 */
package com.norletor.newchanges;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyIntArray = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.norletor.board.commonui.DataBinderMapperImpl());
        return result;
    }
}

/*
 * Data binding mapper that maps seven binding layout ids to the ordinals 1 to 7 and names one
 * dependency mapper, the androidx base adapters mapper.
 */
package com.norletor.board.commonui;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

import support.Layouts;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are 1 to 7; the initial capacity of 7 matches the
     * seven entries added below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(7);

    static {
        layoutIds.put(Layouts.firstBindingLayout, 1);
        layoutIds.put(Layouts.secondBindingLayout, 2);
        layoutIds.put(Layouts.thirdBindingLayout, 3);
        layoutIds.put(Layouts.fourthBindingLayout, 4);
        layoutIds.put(Layouts.fifthBindingLayout, 5);
        layoutIds.put(Layouts.sixthBindingLayout, 6);
        layoutIds.put(Layouts.seventhBindingLayout, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list that holds a new dependency mapper instance.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

/*
 * Checks three pieces of wiring. The example RecyclerView must build the layout manager class and
 * orientation named in its XML. Each data-binding mapper must list its dependency mappers.
 * setViewTag must store an owner under its own key.
 */
package com.norletor.lobby.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.TagKeys;
import app.view.TagOwner;
import app.view.ViewExtensionsKt;

import com.norletor.board.commonui.CommonUiControlsTest;
import com.norletor.newchanges.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallerWiringTest {

    @Test
    public void recyclerViewBuildsTheLayoutManagerNamedInXml() {
        // Reuses the common UI example activity, so the list is inflated from the same layout.
        RecyclerView list = CommonUiControlsTest.inflateExampleActivity().findViewById(R.id.commonui_list);
        assertTrue(list.getLayoutManager() instanceof LayoutAwareLinearLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }

    @Test
    public void eachDataBinderMapperListsItsDependencies() {
        List<DataBinderMapper> app = new com.norletor.newchanges.DataBinderMapperImpl().collectDependencies();
        // Order matters: the library base-adapters mapper comes first, then the common UI
        // module's, which itself depends only on the base adapters.
        assertEquals(2, app.size());
        assertTrue(app.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
        assertTrue(app.get(1) instanceof com.norletor.board.commonui.DataBinderMapperImpl);
        List<DataBinderMapper> commonUi = app.get(1).collectDependencies();
        assertEquals(1, commonUi.size());
        assertTrue(commonUi.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void setViewTagStoresTheOwnerBesideThePlainTag() {
        View view = new View(RuntimeEnvironment.getApplication());
        TagOwner owner = new TagOwner() { };
        ViewExtensionsKt.setViewTag(view, owner);
        assertSame(owner, view.getTag(TagKeys.owner));
        // The owner goes under TagKeys.owner, so the plain getTag stays null and other users of
        // the plain tag are not disturbed.
        assertNull(view.getTag());
        // A null view must be refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> ViewExtensionsKt.setViewTag(null, owner));
    }
}

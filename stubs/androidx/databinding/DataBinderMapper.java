// Stand-in for androidx.databinding.DataBinderMapper of the androidx databinding runtime, which is
// not served: only the member the project's mappers call. A mapper reports the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

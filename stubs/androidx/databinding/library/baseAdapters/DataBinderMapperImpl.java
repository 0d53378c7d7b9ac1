// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl of the androidx
// databinding runtime (databinding-adapters), which is not served: the base adapters' mapper, which
// depends on no other mapper.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

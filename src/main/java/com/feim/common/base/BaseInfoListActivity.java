package com.feim.common.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A paged list read from ListBean.infos; same hooks as BaseListActivity.
 */
public abstract class BaseInfoListActivity<T, VH extends BaseViewHolder> extends BaseListActivity<T, VH> {
}

package com.feim.common.bean;

import java.util.List;

/**
 * One page of a paged list: {"infos": [..], "allPage": n}.
 */
public class ListBean<T> {
    private List<T> infos;
    private int allPage;

    public List<T> getInfos() {
        return infos;
    }

    public int getAllPage() {
        return allPage;
    }
}

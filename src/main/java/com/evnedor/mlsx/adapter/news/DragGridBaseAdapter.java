/*
 * Callbacks a drag-sortable grid adapter implements to reorder items and to hide one item.
 */
package com.evnedor.mlsx.adapter.news;

public interface DragGridBaseAdapter {
    /** 重新定义拖拽后GridView的排序 */
    public void reorderItems(int oldPosition, int newPostion);

    /** 设置某个item隐藏 */
    public void setHideItem(int hidePosition);
}

/*
 * Draws a photo scaled into cropArea, darkens everything outside cropRect, and outlines that box
 * with marks at its corners and edge midpoints. A drag that starts on a corner resizes the box; a
 * drag from anywhere else moves it. Nothing happens until setBgPhoto supplies the bitmap and both
 * rects. cropRect is the caller's own Rect and is changed in place, so getCropRect and the caller
 * both see the latest box. Each onDraw rebuilds the touch areas from the box, and onTouchEvent
 * hit-tests against them. Every resize and move is clamped against cropArea and MIN_LENGTH.
 */
package com.fc.zk.ui.main.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fc.zk.base.BaseActivity;
import com.fc.zk.xiaomi2.R;

public class ViewCrop extends View {
    /**
     * Half the side of each square touch area: a handle spans 100 px on every side of its point,
     * 200 × 200 in all.
     */
    private static final int HANDLER_WIDTH = 100;
    /**
     * Smallest width or height a resize may leave. It is smaller than a handle's 200 px span, so
     * neighbouring corner handles overlap on a small box.
     */
    private static final int MIN_LENGTH = 150;
    /**
     * CORNER_LENGTH is the arm length of each L-shaped corner mark, PADDING the thickness of every
     * mark, and CENTER_LENGTH the length of the edge-midpoint bars.
     */
    private static final int CORNER_LENGTH = 30;
    private static final int PADDING = 6;
    private static final int CENTER_LENGTH = 30;

    private Bitmap photo;
    /**
     * Where the photo is drawn, and the outer bound that every move and resize clamps cropRect to.
     */
    private Rect cropArea;
    /**
     * The current crop box in view coordinates; shared with the caller of setBgPhoto and changed
     * in place by the drag methods.
     */
    private Rect cropRect;

    private final Paint handlePaint = new Paint();
    private final Paint bitmapPaint = new Paint();

    private final int frameColor, maskColor, cornerColor;

    private BaseActivity activity;

    public ViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);

        handlePaint.setAntiAlias(true);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        frameColor = context.getResources().getColor(R.color.crop_frame);
        maskColor = context.getResources().getColor(R.color.crop_mask);
        cornerColor = context.getResources().getColor(R.color.crop_corner);
    }

    /**
     * frame.right and frame.bottom are treated as inclusive, so the right and bottom bands start
     * one pixel past them. For a frame from x 100 to 300, the left band covers 0–100 and the right
     * band starts at 301.
     */
    private void drawMask(Canvas canvas, Rect frame, int width, int height) {
        handlePaint.setColor(maskColor);

        // 上方的蒙层
        canvas.drawRect(0, 0, width, frame.top, handlePaint);
        // 左边的蒙层
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, handlePaint);
        // 右边的蒙层
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                handlePaint);
        // 下面的蒙层
        canvas.drawRect(0, frame.bottom + 1, width, height, handlePaint);
    }

    /**
     * 绘制边框
     */
    private void drawFrame(Canvas canvas, Rect frame) {
        handlePaint.setColor(frameColor);

        // Each side is a 2 px strip inside the frame's bounds, again with right and bottom taken
        // as inclusive.
        final int LINE_WIDTH = 2;

        // top
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + LINE_WIDTH, handlePaint);
        // left
        canvas.drawRect(frame.left, frame.top + LINE_WIDTH, frame.left + LINE_WIDTH, frame.bottom - 1,
                handlePaint);
        // right
        canvas.drawRect(frame.right - LINE_WIDTH + 1, frame.top,
                frame.right + 1, frame.bottom - 1, handlePaint);
        // bottom
        canvas.drawRect(frame.left, frame.bottom - LINE_WIDTH + 1, frame.right + 1,
                frame.bottom + 1, handlePaint);
    }


    // Scale

    /**
     * 修改下边框高度，同时限制了最小高度和最大高度
     */
    private void resizeBottom(int deltaX, int deltaY) {
        // Only deltaY is used. With top 100 and bottom 300, a deltaY of -180 gives 120, which is
        // below 100 + 150, so bottom becomes 250.
        int bottom = cropRect.bottom + deltaY;
        if (bottom < cropRect.top + MIN_LENGTH) {
            bottom = cropRect.top + MIN_LENGTH;
        } else if (bottom > cropArea.bottom) {
            bottom = cropArea.bottom;
        }
        cropRect.bottom = bottom;
    }


    /**
     * 平移截取框，限制在截取区域内
     */
    private void moveCropRect(int deltaX, int deltaY) {
        // All four sides shift by the same delta. A side that leaves cropArea is pinned, and its
        // opposite side is recomputed from the old size, so the box never changes size. With
        // cropArea.left 0 and the box from 20 to 220, a deltaX of -50 gives left 0 and right 200.
        int left = cropRect.left + deltaX;
        int top = cropRect.top + deltaY;
        int right = cropRect.right + deltaX;
        int bottom = cropRect.bottom + deltaY;

        if (left < cropArea.left) {
            left = cropArea.left;
            right = left + cropRect.right - cropRect.left;
        } else if (right > cropArea.right) {
            right = cropArea.right;
            left = right - cropRect.right + cropRect.left;
        }

        if (top < cropArea.top) {
            top = cropArea.top;
            bottom = top + cropRect.bottom - cropRect.top;
        } else if (bottom > cropArea.bottom) {
            bottom = cropArea.bottom;
            top = bottom - cropRect.bottom + cropRect.top;
        }

        cropRect.left = left;
        cropRect.top = top;
        cropRect.bottom = bottom;
        cropRect.right = right;
    }


    /**
     * 修改左边框宽度，同时限制了最小宽度和最大宽度
     */
    private void resizeLeft(int deltaX, int deltaY) {
        // Only deltaX is used; left stays between cropArea.left and right - MIN_LENGTH.
        int left = cropRect.left + deltaX;
        if (left < cropArea.left) {
            left = cropArea.left;
        } else if (left > cropRect.right - MIN_LENGTH) {
            left = cropRect.right - MIN_LENGTH;
        }
        cropRect.left = left;
    }

    /**
     * 修改左下角大小，只修改左边和下面
     */
    private void resizeBottomLeft(int deltaX, int deltaY) {
        // Only deltaX is used: left moves by it and bottom by its negative, so width and height
        // change by equal amounts. Shrinking keeps the width at least MIN_LENGTH. Growing stops
        // when the left or bottom side first reaches cropArea: with left 20 over area 0 and bottom
        // 400 under area 410, the cap is max(-20, -10) = -10.
        if (deltaX > 0) {
            // 截取框变小，只限制最小宽度
            int delta = cropRect.right - MIN_LENGTH - cropRect.left;
            if (delta < deltaX) {
                deltaX = delta;
            }
        } else {
            // 截取框变大，限制不超出截取区域
            int delta = Math.max(cropArea.left - cropRect.left, cropRect.bottom - cropArea.bottom);
            if (delta > deltaX) {
                deltaX = delta;
            }
        }

        int left = cropRect.left + deltaX;
        int bottom = cropRect.bottom - deltaX;
        cropRect.left = left;
        cropRect.bottom = bottom;
    }

    /**
     * 修改左上角大小，只修改左边和上面
     */
    private void resizeTopLeft(int deltaX, int deltaY) {
        // Same scheme as resizeBottomLeft, with top moving together with left; growing stops when
        // either the left or the top side reaches cropArea.
        if (deltaX > 0) {
            // 截取框变小，只限制最小宽度
            int delta = cropRect.right - MIN_LENGTH - cropRect.left;
            if (delta < deltaX) {
                deltaX = delta;
            }
        } else {
            // 截取框变大，限制不超出截取区域
            int delta = Math.max(cropArea.left - cropRect.left, cropArea.top - cropRect.top);
            if (delta > deltaX) {
                deltaX = delta;
            }
        }

        int left = cropRect.left + deltaX;
        int top = cropRect.top + deltaX;
        cropRect.left = left;
        cropRect.top = top;

        invalidate();
    }

    /**
     * 修改右边宽度，同时限制了最小宽度和最大宽度
     */
    private void resizeRight(int deltaX, int deltaY) {
        // Only deltaX is used; right stays between left + MIN_LENGTH and cropArea.right.
        int right = cropRect.right + deltaX;
        if (right > cropArea.right) {
            right = cropArea.right;
        } else if (right < cropRect.left + MIN_LENGTH) {
            right = cropRect.left + MIN_LENGTH;
        }
        cropRect.right = right;
    }

    /**
     * 修改右下角大小，只修改右边和下面
     */
    private void resizeBottomRight(int deltaX, int deltaY) {
        // Right and bottom both move by deltaX, so width and height change equally. Growth is
        // capped by the nearer of cropArea's right and bottom. Shrinking is capped by how far the
        // width is above MIN_LENGTH: with left 0 and right 200, deltaX can go down to -50.
        if (deltaX > 0) {
            // 截取框变大，限制不超出截取区域
            int delta = Math.min(cropArea.right - cropRect.right, cropArea.bottom - cropRect.bottom);
            if (delta < deltaX) {
                deltaX = delta;
            }
        } else {
            // 截取框变小，只限制最小宽度
            int delta = cropRect.left + MIN_LENGTH - cropRect.right;
            if (delta > deltaX) {
                deltaX = delta;
            }
        }

        int right = cropRect.right + deltaX;
        int bottom = cropRect.bottom + deltaX;
        cropRect.right = right;
        cropRect.bottom = bottom;
    }


    /**
     * 修改右上角大小，只修改右边和上面
     */
    private void resizeTopRight(int deltaX, int deltaY) {
        // Right moves by deltaX and top by its negative, so the box grows or shrinks up and to the
        // right by equal amounts. It is capped like resizeBottomRight, but against cropArea's
        // right and top.
        if (deltaX > 0) {
            // 截取框变大，限制不超出截取区域
            int delta = Math.min(cropArea.right - cropRect.right, cropRect.top - cropArea.top);
            if (delta < deltaX) {
                deltaX = delta;
            }
        } else {
            // 截取框变小，只限制最小宽度
            int delta = cropRect.left + MIN_LENGTH - cropRect.right;
            if (delta > deltaX) {
                deltaX = delta;
            }
        }

        int right = cropRect.right + deltaX;
        int top = cropRect.top - deltaX;
        cropRect.right = right;
        cropRect.top = top;
    }


    /**
     * 修改上边框高度，同时限制了最小高度和最大高度
     */
    private void resizeTop(int deltaX, int deltaY) {
        // Only deltaY is used; top stays between cropArea.top and bottom - MIN_LENGTH.
        int top = cropRect.top + deltaY;
        if (top < cropArea.top) {
            top = cropArea.top;
        } else if (top > cropRect.bottom - MIN_LENGTH) {
            top = cropRect.bottom - MIN_LENGTH;
        }
        cropRect.top = top;
    }

    /**
     * 计算各拖动区域并绘制角标
     */
    private void drawHandles(Canvas canvas, Rect cropRect) {
        // Drawing also rebuilds the touch areas: a 200 × 200 square centered on each corner and
        // each edge midpoint. onTouchEvent hit-tests these, so they follow the box as it was last
        // drawn.
        topLeftHandle = new Rect(cropRect.left - HANDLER_WIDTH, cropRect.top - HANDLER_WIDTH, cropRect.left + HANDLER_WIDTH, cropRect.top + HANDLER_WIDTH);
        topRightHandle = new Rect(cropRect.right - HANDLER_WIDTH, cropRect.top - HANDLER_WIDTH, cropRect.right + HANDLER_WIDTH, cropRect.top + HANDLER_WIDTH);
        bottomLeftHandle = new Rect(cropRect.left - HANDLER_WIDTH, cropRect.bottom - HANDLER_WIDTH, cropRect.left + HANDLER_WIDTH, cropRect.bottom + HANDLER_WIDTH);
        bottomRightHandle = new Rect(cropRect.right - HANDLER_WIDTH, cropRect.bottom - HANDLER_WIDTH, cropRect.right + HANDLER_WIDTH, cropRect.bottom + HANDLER_WIDTH);

        topCenterHandle = new Rect(cropRect.left + cropRect.width() / 2 - HANDLER_WIDTH, cropRect.top - HANDLER_WIDTH, cropRect.left + cropRect.width() / 2 + HANDLER_WIDTH, cropRect.top + HANDLER_WIDTH);
        leftCenterHandle = new Rect(cropRect.left - HANDLER_WIDTH, cropRect.top + cropRect.height() / 2 - HANDLER_WIDTH, cropRect.left + HANDLER_WIDTH, cropRect.top + cropRect.height() / 2 + HANDLER_WIDTH);
        rightCenterHandle = new Rect(cropRect.right - HANDLER_WIDTH, cropRect.top + cropRect.height() / 2 - HANDLER_WIDTH, cropRect.right + HANDLER_WIDTH, cropRect.top + cropRect.height() / 2 + HANDLER_WIDTH);
        bottomCenterHandle = new Rect(cropRect.left + cropRect.width() / 2 - HANDLER_WIDTH, cropRect.bottom - HANDLER_WIDTH, cropRect.left + cropRect.width() / 2 + HANDLER_WIDTH, cropRect.bottom + HANDLER_WIDTH);

        handlePaint.setColor(cornerColor);

        // Edge-midpoint bars are CENTER_LENGTH long and PADDING thick, inside the box. For a box
        // 300 wide, the top bar runs from left + 135 to left + 165.
        canvas.drawRect(cropRect.left + (cropRect.width() - CENTER_LENGTH) / 2, cropRect.top, cropRect.left + (cropRect.width() + CENTER_LENGTH) / 2, cropRect.top + PADDING, handlePaint);
        canvas.drawRect(cropRect.left + (cropRect.width() - CENTER_LENGTH) / 2, cropRect.bottom - PADDING, cropRect.left + (cropRect.width() + CENTER_LENGTH) / 2, cropRect.bottom, handlePaint);

        canvas.drawRect(cropRect.left, cropRect.top + (cropRect.height() - CENTER_LENGTH) / 2, cropRect.left + PADDING, cropRect.top + (cropRect.height() + CENTER_LENGTH) / 2, handlePaint);
        canvas.drawRect(cropRect.right - PADDING, cropRect.top + (cropRect.height() - CENTER_LENGTH) / 2, cropRect.right, cropRect.top + (cropRect.height() + CENTER_LENGTH) / 2, handlePaint);

        // handle top left
        canvas.drawRect(cropRect.left, cropRect.top, cropRect.left + PADDING, cropRect.top + CORNER_LENGTH, handlePaint);
        canvas.drawRect(cropRect.left, cropRect.top, cropRect.left + CORNER_LENGTH, cropRect.top + PADDING, handlePaint);

        // handle top right
        canvas.drawRect(cropRect.right - PADDING, cropRect.top, cropRect.right, cropRect.top + CORNER_LENGTH, handlePaint);
        canvas.drawRect(cropRect.right - CORNER_LENGTH, cropRect.top, cropRect.right, cropRect.top + PADDING, handlePaint);

        // handle bottom left
        canvas.drawRect(cropRect.left, cropRect.bottom - PADDING, cropRect.left + CORNER_LENGTH, cropRect.bottom, handlePaint);
        canvas.drawRect(cropRect.left, cropRect.bottom - CORNER_LENGTH, cropRect.left + PADDING, cropRect.bottom, handlePaint);

        // handle bottom right
        canvas.drawRect(cropRect.right - PADDING, cropRect.bottom - CORNER_LENGTH, cropRect.right, cropRect.bottom, handlePaint);
        canvas.drawRect(cropRect.right - CORNER_LENGTH, cropRect.bottom - PADDING, cropRect.right, cropRect.bottom, handlePaint);
    }


    /**
     * 设置背景图片和截取区域，并请求重绘
     */
    public void setBgPhoto(BaseActivity activity, Bitmap photo, Rect cropArea, Rect cropRect) {
        // The rects are stored as given, not copied, so later drags also change the caller's
        // cropRect object.
        this.activity = activity;
        this.photo = photo;
        this.cropArea = cropArea;
        this.cropRect = cropRect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null source rect draws the whole bitmap, stretched to fill cropArea.
        if (photo != null) {
            // 绘制背景
            canvas.drawBitmap(photo, null, cropArea, bitmapPaint);
        }

        // Mask, frame and marks are drawn in that order over the photo, each on top of the last.
        // drawHandles also creates the touch areas that onTouchEvent uses.
        if (cropRect != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // 画出蒙层
            drawMask(canvas, cropRect, width, height);
            // 画出边框
            drawFrame(canvas, cropRect);
            // 画角标
            drawHandles(canvas, cropRect);
        }
    }

    // Drag
    private static final int DRAG_NONE = 0;
    /**
     * onTouchEvent tests dragMode > DRAG_NONE, which relies on DRAG_NONE being 0 and every other
     * mode being positive.
     */
    private static final int DRAG_TOP_LEFT = 1;
    private static final int DRAG_TOP_CENTER = 2;
    private static final int DRAG_TOP_RIGHT = 3;
    private static final int DRAG_CENTER_LEFT = 4;
    private static final int DRAG_CENTER_RIGHT = 5;
    private static final int DRAG_BOTTOM_LEFT = 6;
    private static final int DRAG_BOTTOM_CENTER = 7;
    private static final int DRAG_BOTTOM_RIGHT = 8;
    private static final int DRAG_CENTER = 9;

    private Rect topLeftHandle;
    private Rect topCenterHandle;
    private Rect topRightHandle;
    private Rect leftCenterHandle;
    private Rect rightCenterHandle;
    private Rect bottomLeftHandle;
    private Rect bottomCenterHandle;
    private Rect bottomRightHandle;

    /**
     * Set on ACTION_DOWN and reset to DRAG_NONE on up or cancel.
     */
    private int dragMode;
    /**
     * Pointer position at the previous event; deltas are taken per event, not from the first
     * press.
     */
    private int lastX;
    private int lastY;

    /**
     * Returning true for every event, even before setBgPhoto, keeps this view receiving the rest
     * of the gesture.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 如果截取区域还没初始化，不处理触摸事件
        if (cropRect == null)
            return true;

        // View coordinates, the same ones the handle rects are in.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                // 根据按下的位置确定拖动方式
                chooseDragMode(x, y);
                // chooseDragMode never leaves DRAG_NONE, so every press starts a drag.
                if (dragMode > DRAG_NONE) {
                    // 记住按下的坐标
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                if (dragMode > DRAG_NONE) {
                    // 按下之后移动，调整截取框
                    dragTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP: // 结束
                if (dragMode > DRAG_NONE) {
                    // 结束拖动
                    dragMode = DRAG_NONE;
                }
                break;
            case MotionEvent.ACTION_CANCEL: // 取消
                if (dragMode > DRAG_NONE) {
                    dragMode = DRAG_NONE;
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Corners are checked in a fixed order, so where handles overlap on a small box the earlier
     * one wins. At a width of 150, the top-left and top-right squares share a 50 px band, which
     * goes to top-left. Any point outside the corner squares, even one outside the box, moves the
     * box.
     */
    private void chooseDragMode(int x, int y) {
        if (topLeftHandle.contains(x, y)) {
            dragMode = DRAG_TOP_LEFT;
        } else if (topRightHandle.contains(x, y)) {
            dragMode = DRAG_TOP_RIGHT;
        } else if (bottomLeftHandle.contains(x, y)) {
            dragMode = DRAG_BOTTOM_LEFT;
        } else if (bottomRightHandle.contains(x, y)) {
            dragMode = DRAG_BOTTOM_RIGHT;
        } else {
            dragMode = DRAG_CENTER;
        }
    }

    /**
     * Returns the live Rect, not a copy, so callers see later drags.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Applies the movement since the last event for the current mode, then records the new
     * position even if the resize was clamped, so movement lost to a clamp is not made up later.
     * invalidate redraws the view and so rebuilds the touch areas.
     */
    private void dragTo(int x, int y) {
        int deltaX = x - lastX;
        int deltaY = y - lastY;

        switch (dragMode) {
            case DRAG_TOP_LEFT:
                resizeTopLeft(deltaX, deltaY);
                break;
            case DRAG_TOP_CENTER:
                resizeTop(deltaX, deltaY);
                break;
            case DRAG_TOP_RIGHT:
                resizeTopRight(deltaX, deltaY);
                break;
            case DRAG_CENTER_LEFT:
                resizeLeft(deltaX, deltaY);
                break;
            case DRAG_CENTER_RIGHT:
                resizeRight(deltaX, deltaY);
                break;
            case DRAG_BOTTOM_LEFT:
                resizeBottomLeft(deltaX, deltaY);
                break;
            case DRAG_BOTTOM_CENTER:
                resizeBottom(deltaX, deltaY);
                break;
            case DRAG_BOTTOM_RIGHT:
                resizeBottomRight(deltaX, deltaY);
                break;
            case DRAG_CENTER:
                moveCropRect(deltaX, deltaY);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
    }
}

/*
 * Lays out nine flower images in a three-column grid, then lets the user drag, pinch-scale and
 * two-finger rotate whichever one is under the finger, and saves a cropped snapshot as a stored
 * arrangement. lazyLoad must run initFlowers and setupGestureDetectors before any touch arrives.
 * Each image's touch listener passes every event to both gesture detectors first, then to the drag
 * logic in handleFlowerTouch. The drag logic sets selectedImageView, which is the view the
 * detector callbacks act on. Each Flower copies its view's position and holds the isInVase flag
 * that the count text and the save step read.
 */
package com.example.flowerarrangement.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.android.white.base.FragmentBase
import com.android.white.fragment.QMCGXTab3FlowerShelfFragment
import com.android.white.util.FlowerStorage
import com.android.white.util.UtilDisplay
import com.android.white.util.UtilImage
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.FragmentDiyBinding
import com.example.flowerarrangement.data.Flower
import com.example.flowerarrangement.data.FlowerArrangement
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

class QMCGXTab3ItemDIYFragment(layoutRes: Int = R.layout.fragment_diy) : FragmentBase<FragmentDiyBinding>(layoutRes) {

    override fun statusBar() {
    }

    override fun onKeyCodeBack(): Boolean {
        return true
    }


    // 鲜花图片资源ID
    private val flowerResIds = listOf(
        R.drawable.flower1, R.drawable.flower2, R.drawable.flower3,
        R.drawable.flower4, R.drawable.flower5, R.drawable.flower6,
        R.drawable.flower7, R.drawable.flower8, R.drawable.flower9
    )

    /**
     * One Flower per image added to the container, in grid order; touch handling updates position
     * and isInVase in place.
     */
    private val flowers = mutableListOf<Flower>()
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP/ACTION_CANCEL, so scale and rotate only touch
     * the image currently held.
     */
    private var selectedFlower: Flower? = null
    private var selectedImageView: ImageView? = null
    private var initialX = 0f
    private var initialY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Lets moves follow the same finger even when pointer indexes shift as fingers are added or
     * lifted.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var rotationGestureDetector: GestureDetector? = null
    /**
     * Seeded from the held view's scaleX on each down, so pinching continues from that image's own
     * scale.
     */
    private var scaleFactor = 1.0f
    private var rotationDegrees = 0f
    /** Angle of the two fingers at the last rotation step, set when the second finger lands. */
    private var lastAngle = 0f

    /**
     * Set to 660 (three rows of 220) during layout; saveArrangement subtracts it from the content
     * height to size the crop.
     */
    private var flowersH = 0f

    override fun lazyLoad() {

        initFlowers()
        setupGestureDetectors()

        binding.saveButton.setOnClickListener {
            saveArrangement()
        }

        // 花架按钮
        binding.shelfButton.setOnClickListener {
            showFullScreenFrag(QMCGXTab3FlowerShelfFragment.newInstance())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getData() {
    }

    override fun createBinding(view: View): FragmentDiyBinding {
        return FragmentDiyBinding.bind(view)
    }


    private fun initFlowers() {
        binding.flowerContainer.removeAllViews()

        // 确保在视图完全加载后获取宽度
        binding.flowerContainer.post {
            val containerWidth = binding.flowerContainer.width

            // 计算每朵花的位置
            val flowersPerRow = 3 // 每行3朵
            // Three 150 px columns with equal gaps, e.g. width 1080 gives (1080 - 450) / 4 =
            // 157.5; below 450 px the gap is negative and images overlap.
            val spacing = (containerWidth - (150f * flowersPerRow)) / (flowersPerRow + 1) // 间距

            flowerResIds.forEachIndexed { index, resId ->
                val flowerId = index + 1
                // Index 4 gives row 1, col 1, so x = 157.5 + 307.5 = 465 and y = 220 in the 1080
                // example.
                val row = index / flowersPerRow
                val col = index % flowersPerRow

                // 计算x和y位置
                val x = spacing + col * (150f + spacing)
                 flowersH = 660f
                val y = row * 220f

                val flower = Flower(
                    id = flowerId,
                    resId = resId,
                    x = x,
                    y = y
                )
                flowers.add(flower)

                // 创建ImageView并添加到容器
                val imageView = ImageView(requireContext()).apply {
                    setImageResource(resId)
                    // Images are 200 px tall and rows step 220, leaving a 20 px vertical gap.
                    layoutParams = ViewGroup.LayoutParams(150, 200) // 调整为合适的大小
                    this.x = flower.x
                    this.y = flower.y
                    tag = flower.id

                    // Returning true claims the DOWN event, which is needed to keep getting the
                    // MOVE and UP events of the same gesture.
                    setOnTouchListener { v, event ->
                        handleFlowerTouch(v as ImageView, event, flower)
                        true
                    }
                }
                binding.flowerContainer.addView(imageView)
            }
        }
    }

    private fun handleFlowerTouch(imageView: ImageView, event: MotionEvent, flower: Flower): Boolean {
        // Maps the event from the moving view's own coordinates to fixed ones in the container.
        event.transform(imageView.matrix)
        // Both detectors see each event before the drag code, so a pinch or rotation and a drag
        // can act on the same event.
        scaleGestureDetector?.onTouchEvent(event)
        rotationGestureDetector?.onTouchEvent(event)

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y

                lastTouchX = x
                lastTouchY = y
                activePointerId = event.getPointerId(0)

                // 记录初始缩放和旋转
                scaleFactor = imageView.scaleX
                rotationDegrees = imageView.rotation

                selectedFlower = flower
                selectedImageView = imageView
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                // findPointerIndex returns -1 when the tracked finger is not in this event; the
                // move is then ignored.
                if (pointerIndex != -1) {
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)

                    val dx = x - lastTouchX
                    val dy = y - lastTouchY

                    // The view shifts by the finger's change since the last event, e.g. last x 50
                    // and now 62 moves it 12 px right.
                    imageView.x = imageView.x + dx
                    imageView.y = imageView.y + dy

                    // Keeps the Flower in step with its view so the stored position matches what
                    // is drawn.
                    flower.x = imageView.x
                    flower.y = imageView.y

                    lastTouchX = x
                    lastTouchY = y

                    // 检查是否在花瓶内
                    checkIfInVase(flower)
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> lastAngle = getAngle(event)

            MotionEvent.ACTION_POINTER_UP -> {
                // 处理多指释放
                val pointerIndex =
                    (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // If the tracked finger lifts, tracking moves to the other finger: index 0
                    // lifted switches to 1, any other index switches to 0.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = event.getX(newPointerIndex)
                    lastTouchY = event.getY(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                selectedFlower = null
                selectedImageView = null
                // The count text refreshes only when a gesture ends, not during a drag.
                updateFlowerCountText()
            }
        }

        return true
    }

    /**
     * Angle in degrees, between -180 and 180, of the line from the second pointer to the first;
     * the event needs at least two pointers.
     */
    private fun getAngle(event: MotionEvent): Float {
        val deltaX = event.getX(0) - event.getX(1)
        val deltaY = event.getY(0) - event.getY(1)
        val radians = atan2(deltaY.toDouble(), deltaX.toDouble())
        return Math.toDegrees(radians).toFloat()
    }

    private fun checkIfInVase(flower: Flower) {
        val vaseRect = Rect()
        val flowerRect = Rect()

        // Both rectangles are global visible rects so they share screen coordinates; intersect is
        // true for any overlap, even a single pixel.
        binding.vase.getGlobalVisibleRect(vaseRect)
        selectedImageView?.let {
            it.getGlobalVisibleRect(flowerRect)
            val inVase = flowerRect.intersect(vaseRect)
            flower.isInVase = inVase
        }
    }

    private fun updateFlowerCountText() {
        val count = flowers.count { it.isInVase }
        // The "/3" is display text only; the count comes from every flower's isInVase flag.
        binding.flowerCountText.text = "已放入花瓶: $count/3"
    }

    private fun saveArrangement() {
        val inVaseFlowers = flowers.filter { it.isInVase }

        if (inVaseFlowers.size < 1) {
            Toast.makeText(requireContext(), "请至少放一朵花到花瓶中", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // The snapshot is cropped and written to the gallery only once a flower is in the vase.
        val snapshot = UtilImage.viewToBitmap(binding.cl)
        // Crop height is the content height minus 660, e.g. 1800 gives 1140 px, taken from the
        // bottom centre, 140 dp wide.
        val cropHeight = binding.cl.height - flowersH
        val bitmap = UtilImage.cropBottomCenterBitmap(
            snapshot,
            UtilDisplay.dip2px(requireContext(), 140f),
            cropHeight.toInt())
        val imageUri =
            bitmap?.let { UtilImage.saveBitmapToGallery(requireContext(), it) }

        var arrangement: FlowerArrangement? = null
        // A record is built only when the gallery save returned a URI; it holds the resource ids
        // of the flowers in the vase, in grid order.
        imageUri?.let {
            arrangement = FlowerArrangement(
                id = FlowerStorage.generateId(requireContext()),
                imageUri = imageUri.toString(),
                flowerResIds = inVaseFlowers.map { it.resId })
        }

        arrangement?.let {
            FlowerStorage.saveArrangement(requireContext(), it)
            Toast.makeText(requireContext(), "已保存到花架", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupGestureDetectors() {
        scaleGestureDetector = ScaleGestureDetector(
            requireContext(),
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The per-event factor multiplies into the running scale, then the result is
                    // clamped to 0.5–2.0, e.g. 1.8 × 1.25 = 2.25 becomes 2.0.
                    scaleFactor *= detector.scaleFactor
                    // 限制缩放比例
                    scaleFactor = max(0.5f, min(scaleFactor, 2.0f))
                    selectedImageView?.scaleX = scaleFactor
                    selectedImageView?.scaleY = scaleFactor
                    return true
                }
            })

        // 使用GestureDetector处理双指旋转
        rotationGestureDetector = GestureDetector(
            requireContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Only two-pointer scrolls rotate; each callback adds the turn since the last
                    // one, e.g. 20 then 30 adds 10 degrees clockwise.
                    if (e2.pointerCount == 2) {
                        val currentAngle = getAngle(e2)
                        rotationDegrees += currentAngle - lastAngle
                        lastAngle = currentAngle
                        selectedImageView?.rotation = rotationDegrees
                    }
                    return true
                }
            })
    }

    companion object {
        /**
         * The Bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): QMCGXTab3ItemDIYFragment {
            val args = Bundle()
            val fragment = QMCGXTab3ItemDIYFragment()
            fragment.arguments = args

            return fragment
        }
    }
}

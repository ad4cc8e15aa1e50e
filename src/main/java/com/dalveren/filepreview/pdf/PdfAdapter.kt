/*
 * Adapter with one item per PDF page: binding takes the page bitmap from the controller's cache or
 * submits a render task to the controller's executor. A PageBitmapCallback then applies the bitmap
 * only if the holder still shows that page. Known aspect ratios are set first so items keep their
 * size before the bitmap arrives, and recycled holders are cleared.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.dalveren.filepreview.databinding.ItemPdfPageBinding

class PdfAdapter(private val controller: PdfRenderController) :
    RecyclerView.Adapter<PdfAdapter.ViewHolder>() {

    /**
     * Captured once when the adapter is built; showPreview builds it only after PdfOpenTask has
     * set the count.
     */
    private val pageCount: Int = controller.pageCount

    private var pageWidth: Int = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ratios exist only for the pages read while opening; missing or zero ratios are skipped.
        val ratio = controller.aspectRatioArray.get(position)?.takeIf { it > 0 }
        if (ratio != null) {
            holder.pageImage.post(SetAspectRatioTask(holder, ratio))
        }

        val callback = PageBitmapCallback(holder, position)
        // Zero until the adapter is attached to a RecyclerView.
        val targetWidth = pageWidth
        if (position < 0 || position >= controller.pageCount) {
            callback(null)
        } else {
            val bitmap = controller.bitmapCache.get(position)
            if (bitmap != null) {
                callback(bitmap)
            } else {
                controller.executor.submit(RenderPageTask(controller, position, callback, targetWidth))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.setImage(null)
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // List width minus the small spacing on both sides; a 1080 px list with 16 px spacing
        // gives 1048.
        pageWidth = recyclerView.width - (recyclerView.context.resources.getDimensionPixelSize(R.dimen.stack_spacing_small) * 2)
    }

    class ViewHolder(binding: ItemPdfPageBinding) : RecyclerView.ViewHolder(binding.root) {

        val pageImage = binding.page

        fun setImage(image: Bitmap?) {
            pageImage.post {
                if (image != null) {
                    pageImage.aspectRatio = image.width.toFloat() / image.height.toFloat()
                }
                if (!androidx.appcompat.h.d(image, pageImage)) {
                    pageImage.setImageBitmap(image)
                }
            }
        }
    }
}

/*
 * Shows an image from a URL in a dialog, loaded with Glide and cropped to fill the view; tapping
 * the image dismisses it.
 */
package com.fendeza.evchargerlocator.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.bumptech.glide.Glide
import com.fendeza.evchargerlocator.databinding.ImageDialogBinding

class ImageDialog(context: Context, private val imageUrl: String) : Dialog(context) {

    private lateinit var binding: ImageDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.dialogImageview.setOnClickListener {
            dismiss()
        }
    }

    /**
     * binding is assigned only in onCreate, so calling this before the dialog is first created
     * throws.
     */
    fun loadImage() {
        Glide.with(context)
            .load(imageUrl)
            .centerCrop()
            .into(binding.dialogImageview)
    }

    /**
     * super.show runs onCreate on first display, which is why loading happens after it.
     */
    override fun show() {
        super.show()
        loadImage()
    }

}

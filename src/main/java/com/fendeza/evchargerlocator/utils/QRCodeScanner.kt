/*
 * Runs the Google code scanner for QR codes only, after making sure its Play services module is
 * installed. startScan launches a main-thread coroutine that builds a QR-only client and awaits
 * installScanner before starting the scan. Results go to callbacks: decoded text or any error goes
 * to onResult, and a user cancel goes to onCancel. installScanner requests an install only when
 * the availability check reports the modules missing.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Simple wrapper for Google Code Scanner
 */
class QRCodeScanner(private val context: Context) {
    fun startScan(
        onResult: (Result<String>) -> Unit,
        onCancel: (() -> Unit)? = null
    ): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            val options = GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
            val scanner = GmsBarcodeScanning.getClient(context, options)
            try {
                installScanner(scanner)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onResult(Result.failure(e))
                // A failed availability check or install ends the coroutine without opening the
                // scanner.
                return@launch
            }
            // The coroutine finishes once these listeners are attached, so cancelling the Job
            // after this point does not close a scan already in progress.
            val task = scanner.startScan()
            task.addOnSuccessListener { barcode ->
                barcode.rawValue?.let {
                    onResult(Result.success(it))
                }
            }.addOnCanceledListener {
                onCancel?.invoke()
            }.addOnFailureListener { e ->
                onResult(Result.failure(e))
            }
        }
    }

    private suspend fun installScanner(scanner: GmsBarcodeScanner) {
        val moduleInstall = ModuleInstall.getClient(context)
        val moduleInstallRequest = ModuleInstallRequest.newBuilder()
            .addApi(scanner)
            .build();
        val installAvailabilityResult =
            moduleInstall.areModulesAvailable(scanner).await()
        if (installAvailabilityResult.areModulesAvailable()) {
            return
        }
        moduleInstall.installModules(moduleInstallRequest).await()
    }
}

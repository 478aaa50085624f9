/*
 * Shows a Compose form for adding money to a wallet: the user picks a preset or custom amount, a
 * currency and a first and last name, then submits. Nearly all screen state is read from
 * AddFundsViewModel LiveData through observeAsState, and each user action is passed to a view
 * model method, so the composables redraw from whatever the view model publishes. When the view
 * model posts a PaymentRequest on launchDepositFlow, the request goes to an activity-result
 * launcher, and the launcher's outcome returns to the view model through onDepositFlowCompleted.
 * Whatever the view model then posts on setFlowResult becomes this activity's own result for its
 * caller.
 */
package com.fendeza.evchargerlocator.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubButton
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme
import com.fendeza.evchargerlocator.compose.components.ChargeHubTopAppBar
import com.fendeza.evchargerlocator.compose.theme.Colors
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.utils.EventAnalytics
import java.io.Serializable

class AddFundsActivity : ComponentActivity() {

	/**
	 * The view model is built as a plain field rather than through a ViewModel provider. Each new
	 * activity instance, including one recreated after a configuration change, therefore gets a
	 * fresh view model, and this activity must tear it down in onDestroy.
	 */
	private val viewModel = AddFundsViewModel(eventAnalytics = EventAnalytics(this, this::class.java, "Add Funds"))
	/**
	 * Assigned in setupObservers. It must be set before launchDepositFlow can emit, or touching it
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var depositFlowLauncher: ActivityResultLauncher<PaymentRequest>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Calling setupObservers first, inside onCreate, meets the Activity Result API rule that
		// launchers are registered before the activity reaches STARTED. It also means the launcher
		// and the result observer exist before initialize runs.
		setupObservers()
		setContent { Root() }
		viewModel.initialize()
	}

	@Composable
	private fun Root() {
		ChargeHubTheme {
			// Comparing with true maps a null, not-yet-set loading value to false.
			val isLoading = viewModel.isLoading.observeAsState().value == true
			val toastMessage = viewModel.toastMessage.observeAsState().value
			val fullPageMessage = viewModel.displayFullPageMessage.observeAsState().value

			Scaffold(
				modifier = Modifier
					.fillMaxSize()
					.padding(WindowInsets.systemBars.asPaddingValues()),
				topBar = { ChargeHubTopAppBar(
					title = stringResource(R.string.add_funds_flow_title),
					onBackPressed = { finish() }) },
				content = {
					if (fullPageMessage != null) {
						// A full-page message replaces the whole form. The labelled return leaves
						// the Scaffold content lambda, so the form column is not composed at all
						// while a message is set.
						FullPageMessage(fullPageMessage)
						return@Scaffold
					}

					Column(
						modifier = Modifier
							.fillMaxSize()
							.background(color = Colors.backgroundDark)
							.verticalScroll(rememberScrollState())
							.padding(it),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						// Every section inside the card receives isLoading, so all inputs lock
						// together while a request is in progress.
						Card(
							modifier = Modifier.padding(16.dp),
							shape = RoundedCornerShape(8.dp),
							backgroundColor = Colors.backgroundLight
						) {
							Column(modifier = Modifier.padding(16.dp)) {
								WalletBalanceSection()
								Spacer(modifier = Modifier.size(16.dp))
								SelectAmountSection(isLoading = isLoading)
								Spacer(modifier = Modifier.size(16.dp))
								CurrencySection(isLoading = isLoading)
								Spacer(modifier = Modifier.size(16.dp))
								FullNameSection(isLoading = isLoading)
							}
						}
						ChargeHubButton(
							enabled = !isLoading,
							text = stringResource(R.string.add_funds_flow_submit_button),
							onClick = { viewModel.onSubmit() })
						Spacer(modifier = Modifier.size(32.dp))
					}
				})

			// The spinner is composed after the Scaffold and fills the whole size. It appears only
			// while loading, when every input and the submit button are already disabled.
			if (isLoading) {
				Box(modifier = Modifier.fillMaxSize()) {
					CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
				}
			}

			// The toast stays on screen for as long as toastMessage is non-null. Hiding it depends
			// on the view model clearing that value.
			if (toastMessage != null) {
				Toast(toastMessage)
			}
		}
	}

	@Composable
	private fun FullPageMessage(message: AddFundsViewModel.Message) {
		Box(modifier = Modifier
			.fillMaxSize()
			.background(color = Colors.backgroundLight)) {
			Column(
				modifier = Modifier
					.align(Alignment.Center)
					.padding(32.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				// message.icon is used as a drawable resource id and message.text as a string
				// resource id. message.tint is passed straight to Color, so it must hold a color
				// value, not a resource id.
				Image(
					painter = painterResource(id = message.icon),
					contentDescription = "Icon",
					modifier = Modifier.size(48.dp),
					colorFilter = ColorFilter.tint(Color(message.tint)))
				Spacer(modifier = Modifier.size(24.dp))
				Text(
					text = stringResource(message.text),
					style = MaterialTheme.typography.h4)
			}
		}
	}

	@Composable
	private fun WalletBalanceSection() {
		val balance = viewModel.displayBalance.observeAsState().value
		// A null currency becomes an empty name, so the balance then renders with a trailing
		// space.
		val currency = viewModel.selectedCurrency.observeAsState().value?.name ?: ""
		Box(modifier = Modifier.fillMaxWidth()) {
			Text(
				text = stringResource(R.string.add_funds_flow_balance_label),
				modifier = Modifier.align(Alignment.CenterStart),
				style = MaterialTheme.typography.h3)
			// A null balance shows "---". Otherwise the balance and currency name are joined with
			// a space before being formatted. For example, 12.50 and CAD give "12.50 CAD", which
			// is inserted into monetary_value_v1.
			Text(
				text = if (balance == null) "---" else stringResource(R.string.monetary_value_v1, "$balance $currency"),
				modifier = Modifier.align(Alignment.CenterEnd),
				style = MaterialTheme.typography.h3)
		}
	}

	@Composable
	private fun SelectAmountSection(isLoading: Boolean) {
		// Each flag compares the same selection against a different constant, so at most one is
		// true. A null selection leaves all four false and no row highlighted.
		val isTenSelected = viewModel.selectedAmount.observeAsState().value == AddFundsViewModel.SelectedAmount.TEN
		val isTwentySelected = viewModel.selectedAmount.observeAsState().value == AddFundsViewModel.SelectedAmount.TWENTY
		val isFiftySelected = viewModel.selectedAmount.observeAsState().value == AddFundsViewModel.SelectedAmount.FIFTY
		val isOtherSelected = viewModel.selectedAmount.observeAsState().value == AddFundsViewModel.SelectedAmount.OTHER

		Column(modifier = Modifier.fillMaxWidth()) {

			Text(
				text = stringResource(R.string.add_funds_flow_amount_header),
				style = MaterialTheme.typography.body1)

			Spacer(modifier = Modifier.size(8.dp))

			AmountItem(
				isLoading = isLoading,
				isSelected = isTenSelected,
				amount = AddFundsViewModel.SelectedAmount.TEN,
				text = "10")

			Spacer(modifier = Modifier.size(8.dp))

			AmountItem(
				isLoading = isLoading,
				isSelected = isTwentySelected,
				amount = AddFundsViewModel.SelectedAmount.TWENTY,
				text = "20")

			Spacer(modifier = Modifier.size(8.dp))

			AmountItem(
				isLoading = isLoading,
				isSelected = isFiftySelected,
				amount = AddFundsViewModel.SelectedAmount.FIFTY,
				text = "50")

			Spacer(modifier = Modifier.size(8.dp))

			OtherAmountItem(
				isLoading = isLoading,
				isSelected = isOtherSelected)
		}
	}

	@Composable
	private fun AmountItem(
		isLoading: Boolean,
		isSelected: Boolean,
		amount: AddFundsViewModel.SelectedAmount,
		text: String) {

		// The whole card is the click target. The RadioButton below has onClick = null, which
		// makes it purely an indicator so taps fall through to the card.
		Card(
			modifier = Modifier.clickable(
				enabled = !isLoading,
				onClick = { viewModel.onAmountSelected(amount) }),
			shape = RoundedCornerShape(8.dp),
			backgroundColor = if (isSelected) Color(0xFFE8FAF7) else Colors.backgroundDark,
			elevation = 0.dp
		) {
			Box(modifier = Modifier
				.fillMaxWidth()
				.padding(8.dp), contentAlignment = Alignment.CenterEnd) {
				RadioButton(
					selected = isSelected,
					onClick = null,
					modifier = Modifier.align(Alignment.CenterStart),
					enabled = !isLoading)
				Text(
					text = stringResource(R.string.monetary_value_v1, text),
					modifier = Modifier.align(Alignment.CenterEnd),
					fontWeight = FontWeight.Bold,
					style = MaterialTheme.typography.body1)
			}
		}
	}

	@Composable
	private fun OtherAmountItem(isLoading: Boolean, isSelected: Boolean) {
		// A null custom amount is shown as an empty field, which lets the "0.00" placeholder
		// appear.
		val customAmount = viewModel.displayCustomAmount.observeAsState().value ?: ""
		val errorMessage = viewModel.displayAmountError.observeAsState().value
		val focusManager = LocalFocusManager.current

		Card(
			modifier = Modifier.clickable(
				enabled = !isLoading,
				onClick = { viewModel.onAmountSelected(AddFundsViewModel.SelectedAmount.OTHER) }),
			shape = RoundedCornerShape(8.dp),
			backgroundColor = if (isSelected) Color(0xFFE8FAF7) else Colors.backgroundDark,
			elevation = 0.dp
		) {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(8.dp),
				verticalAlignment = Alignment.CenterVertically) {

				RadioButton(
					selected = isSelected,
					onClick = null,
					enabled = !isLoading)

				Column(modifier = Modifier
					.fillMaxWidth()
					.padding(start = 16.dp)
				) {
					// The editable field exists only while OTHER is selected; otherwise the row
					// shows a static label. The error text below appears either way.
					if (isSelected) {
						// A new TextFieldValue is built on every recomposition with the cursor
						// pinned to the end. Typed text reaches the screen only after the view
						// model echoes it back through displayCustomAmount. For example, typing
						// "5" after "12." shows "12.5" only once the view model publishes it, with
						// the cursor after the 5.
						TextField(
							value = TextFieldValue(text = customAmount, selection = TextRange(customAmount.length)),
							onValueChange = { textField -> viewModel.onCustomAmountChanged(textField.text) },
							modifier = Modifier
								.height(50.dp)
								.align(Alignment.End),
							enabled = !isLoading,
							textStyle = MaterialTheme.typography.body1.merge(TextStyle(
									fontWeight = FontWeight.Bold,
									textAlign = TextAlign.End)),
							placeholder = { Text(text = "0.00") },
							isError = errorMessage != null,
							keyboardOptions = KeyboardOptions(
								keyboardType = KeyboardType.Decimal,
								imeAction = ImeAction.Done),
							keyboardActions = KeyboardActions(onDone = {
								focusManager.clearFocus()
							}),
							singleLine = false,
							colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent))
					} else {
						Text(
							text = stringResource(R.string.add_funds_flow_amount_other_label),
							modifier = Modifier.align(Alignment.End),
							fontWeight = FontWeight.Bold,
							style = MaterialTheme.typography.body1)
					}

					if (errorMessage != null) {
						Spacer(modifier = Modifier.size(8.dp))
						Text(
							text = stringResource(errorMessage),
							modifier = Modifier.align(Alignment.End),
							color = MaterialTheme.colors.error,
							style = MaterialTheme.typography.subtitle2)
					}
				}
			}
		}
	}

	@Composable
	private fun CurrencySection(isLoading: Boolean) {
		// Loading overrides the view model flag, and a null flag counts as disabled. Both currency
		// rows and their click handlers share this single value.
		val isCurrencySelectionEnabled =
			if (isLoading) false
			else viewModel.enableSelectCurrency.observeAsState().value == true
		// These flags are matched against the enum constants, while WalletBalanceSection reads the
		// same LiveData's name for display.
		val isCadSelected = viewModel.selectedCurrency.observeAsState().value == AddFundsViewModel.Currency.CAD
		val isUsdSelected = viewModel.selectedCurrency.observeAsState().value == AddFundsViewModel.Currency.USD
		val currencyError = viewModel.displayCurrencyError.observeAsState().value

		Column(modifier = Modifier.fillMaxWidth()) {

			Text(
				text = stringResource(R.string.add_funds_flow_currency_header),
				style = MaterialTheme.typography.body1)

			Spacer(modifier = Modifier.size(8.dp))

			CurrencyItem(
				isEnabled = isCurrencySelectionEnabled,
				isSelected = isUsdSelected,
				currency = AddFundsViewModel.Currency.USD,
				text = "USD",
				icon = painterResource(id = R.drawable.flag_usa))

			Spacer(modifier = Modifier.size(8.dp))

			CurrencyItem(
				isEnabled = isCurrencySelectionEnabled,
				isSelected = isCadSelected,
				currency = AddFundsViewModel.Currency.CAD,
				text = "CAD",
				icon = painterResource(id = R.drawable.flag_canada))

			// The currency error is a string resource id and is shown under both rows, whichever
			// currency is selected.
			if (currencyError != null) {
				Spacer(modifier = Modifier.size(8.dp))
				Text(
					text = stringResource(currencyError),
					color = MaterialTheme.colors.error,
					style = MaterialTheme.typography.subtitle2)
			}
		}
	}

	@Composable
	private fun CurrencyItem(
		isEnabled: Boolean,
		isSelected: Boolean,
		currency: AddFundsViewModel.Currency,
		text: String,
		icon: Painter) {

		Card(
			modifier = Modifier.clickable(
				enabled = isEnabled,
				onClick = { viewModel.onCurrencySelected(currency) }),
			shape = RoundedCornerShape(8.dp),
			backgroundColor = if (isSelected) Color(0xFFE8FAF7) else Colors.backgroundDark,
			elevation = 0.dp
		) {
			Box(modifier = Modifier
				.fillMaxWidth()
				.padding(8.dp), contentAlignment = Alignment.CenterEnd) {
				RadioButton(
					selected = isSelected,
					onClick = null,
					modifier = Modifier.align(Alignment.CenterStart),
					enabled = isEnabled)

				Row(verticalAlignment = Alignment.CenterVertically) {
					Image(
						painter = icon,
						contentDescription = "Country Flag",
						modifier = Modifier.size(24.dp))
					// Text turns light grey when selection is disabled. The 45dp minimum width
					// keeps the USD and CAD labels aligned at the end of each row.
					Text(
						text = text,
						modifier = Modifier.sizeIn(minWidth = 45.dp),
						color = if (isEnabled) Color.Unspecified else Color.LightGray,
						fontWeight = FontWeight.Bold,
						textAlign = TextAlign.End,
						style = MaterialTheme.typography.body1)
				}
			}
		}
	}

	@Composable
	private fun FullNameSection(isLoading: Boolean) {
		// As with currency, loading disables both name fields regardless of enableFullNameInput.
		val isInputEnabled =
			if (isLoading) false
			else viewModel.enableFullNameInput.observeAsState().value == true
		// Null names show as empty fields so the placeholders appear.
		val firstName = viewModel.displayFirstName.observeAsState().value ?: ""
		val lastName = viewModel.displayLastName.observeAsState().value ?: ""
		val firstNameError = viewModel.displayFirstNameError.observeAsState().value
		val lastNameError = viewModel.displayLastNameError.observeAsState().value

		Column(modifier = Modifier.fillMaxWidth()) {

			Text(
				text = stringResource(R.string.add_funds_flow_full_name_header),
				style = MaterialTheme.typography.body1)

			Spacer(modifier = Modifier.size(8.dp))

			NameItem(
				isEnabled = isInputEnabled,
				value = firstName,
				placeholder = stringResource(R.string.add_funds_flow_first_name_placeholder),
				error = firstNameError,
				onValueChanged = { viewModel.onFirstNameChanged(it) })

			Spacer(modifier = Modifier.size(8.dp))

			NameItem(
				isEnabled = isInputEnabled,
				value = lastName,
				placeholder = stringResource(R.string.add_funds_flow_last_name_placeholder),
				error = lastNameError,
				onValueChanged = { viewModel.onLastNameChanged(it) })
		}
	}

	@Composable
	private fun NameItem(
		isEnabled: Boolean,
		value: String,
		placeholder: String,
		error: Int?,
		onValueChanged: (String) -> Unit) {

		val focusManager = LocalFocusManager.current

		Column(modifier = Modifier.fillMaxWidth()) {
			// As with the custom amount, the cursor is forced to the end on each recomposition.
			// The shown text is whatever the caller passes back in value after onValueChanged.
			TextField(
				value = TextFieldValue(text = value, selection = TextRange(value.length)),
				onValueChange = { onValueChanged(it.text) },
				modifier = Modifier
					.fillMaxWidth()
					.height(50.dp),
				enabled = isEnabled,
				textStyle = MaterialTheme.typography.body1,
				placeholder = { Text(text = placeholder, style = MaterialTheme.typography.body1) },
				trailingIcon = if (error != null) {
					{ Icon(imageVector = Icons.Filled.Warning, contentDescription = null, tint = MaterialTheme.colors.error) }
				} else null,
				isError = error != null,
				keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
				keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
				singleLine = false,
				colors = TextFieldDefaults.textFieldColors(backgroundColor = Colors.backgroundDark))

			if (error != null) {
				Spacer(modifier = Modifier.size(8.dp))
				Text(
					text = stringResource(error),
					color = MaterialTheme.colors.error,
					style = MaterialTheme.typography.subtitle2)
			}
		}
	}

	@Composable
	private fun Toast(stringRes: Int) {
		Box(modifier = Modifier.fillMaxSize()) {
			Card(
				modifier = Modifier
					.align(Alignment.BottomCenter)
					.padding(32.dp),
				backgroundColor = Color.DarkGray,
				elevation = 8.dp
			) {
				Text(
					text = stringResource(stringRes),
					modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
					color = Color.White,
					style = MaterialTheme.typography.body1)
			}
		}
	}

	private fun setupObservers() {
		// Whatever DepositResultContract produces from the payment screen is handed to the view
		// model unchanged. The view model decides what happens next.
		depositFlowLauncher = registerForActivityResult(DepositResultContract()) {
			viewModel.onDepositFlowCompleted(it)
		}
		// A null request is ignored, so posting null does not start the deposit flow.
		viewModel.launchDepositFlow.observe(this) { paymentRequest -> depositFlowLauncher.launch(paymentRequest ?: return@observe) }
		// Each non-null result replaces the previous one through setResult. Only the last value
		// set before the activity finishes reaches the caller. The extra is stored under the enum
		// name, so callers read it with Keys.INTENT_EXTRA_RESULT.toString().
		viewModel.setFlowResult.observe(this) { result -> if (result != null)
			setResult(result.code, Intent().putExtra(Keys.INTENT_EXTRA_RESULT.toString(), result.data as Serializable?))
		}
	}

	override fun onDestroy() {
		// The view model is torn down before the framework's own destruction work, since this
		// activity created it and nothing else holds it.
		viewModel.onDestroy()
		super.onDestroy()
	}

	companion object {
		/**
		 * The intent carries no extras, because all input is gathered on this screen.
		 */
		fun generateIntent(context: Context): Intent {
			return Intent(context, AddFundsActivity::class.java)
		}
	}

	/**
	 * The constant's name, through toString, is the intent extra key used in setupObservers.
	 */
	enum class Keys {
		INTENT_EXTRA_RESULT
	}
}

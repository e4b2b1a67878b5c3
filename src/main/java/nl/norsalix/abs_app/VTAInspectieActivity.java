/*
 * Runs a two-page form for one boom, the INSPECTIE page and the ONDERHOUD page, shown as datafield
 * rows in one ListView through the inner adapter. onCreate reads the ids and inspection type from
 * the intent. Each onResume reloads the beheerobject through a new controller, merges any temp
 * boom parked in the application settings, and rebuilds the list. Saving on INSPECTIE stores the
 * boom and the inspectie and switches to ONDERHOUD; saving there stores the boom again and leaves.
 * Before another screen opens, SaveTempBoom parks the on-screen edits so the next onResume can
 * restore them.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.basedataadapter;
import nl.norsalix.abs_app.helper.datafieldhelper;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.constateringcontroller;
import nl.norsalix.abs_app_core.controllers.vtainspectiecontroller;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.bomen.boom;
import nl.norsalix.abs_app_core.domain.constatering;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.moederboek;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.boomurgenties;
import nl.norsalix.abs_app_core.helpers.boomveiligheidsklasse;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.constateringTypes;
import nl.norsalix.abs_app_core.helpers.datafield;
import nl.norsalix.abs_app_core.helpers.fieldtypes;
import nl.norsalix.abs_app_core.helpers.fototypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookupdatafield;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.helpers.savetypes;
import nl.norsalix.abs_app_core.helpers.vtainspectiepages;
import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

public class VTAInspectieActivity extends Activity {

	private final Integer _inspectieId = 0;
	/**
	 * _speelplekId, _parentId, _boomId and _objecttypeId are filled from the intent extras in
	 * onCreate. They are passed on unchanged to the screens this activity starts.
	 */
	private Integer _speelplekId = 0;
	private Integer _parentId = 0;
	private Integer _boomId = 0;
	private final Integer _constateringId = 0;
	private Integer _objecttypeId = 0;
	private ListView _listview;
	/**
	 * bindView builds a new adapter each time it runs. SaveTempBoom and the save and back handlers
	 * walk its datafields, so they assume bindView has already run.
	 */
	private vtainspectiedataadapter _arrayAdapter;
	/**
	 * Loaded in onResume and treated everywhere as a boom. The casts to boom in isValid,
	 * SaveTempBoom, bindView and the veiligheidsklasse handler assume the loaded object is one.
	 */
	private beheerobject _beheerobject;
	/**
	 * Stays null until the adapter's fillDatafields creates one through the controller.
	 * btnOpslaan_Clicked then stamps and saves this same instance.
	 */
	private inspectie _inspectie;
	private vtainspectiecontroller _controller;
	/**
	 * The page shown in the list. It selects the rows in fillDatafields, the checks in isValid,
	 * the footer labels in showButtonOpslaan, and what saving and the back key do.
	 */
	private vtainspectiepages _vtainspectiepages = vtainspectiepages.INSPECTIE;
	private inspectietypes _inspectietype = inspectietypes.UNKNOWN;
	/**
	 * Assigned in bindView. showButtonOpslaan dereferences them, so it must not run before the
	 * first bindView.
	 */
	public Button _btnOpslaan;
	public Button _btnVorige;
	public Space _space;

	@Override
	public void onBackPressed() {
		// On the ONDERHOUD page the back key acts like the Vorige button: the values are saved and
		// the INSPECTIE page returns, without asking.
		if (_vtainspectiepages == vtainspectiepages.ONDERHOUD) {
			btnVorige_Clicked(null);
		} else {
			// On any other page a yes/no dialog asks first. Ja finishes the activity without
			// storing open edits; Nee only closes the dialog.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			alertDialogBuilder
					.setTitle(
							getResources().getString(R.string.inspectieafsluiten))
					.setMessage(
							getResources().getString(
									R.string.inspectieafsluiten_melding))
					.setCancelable(true)
					.setNegativeButton(
							getResources().getString(R.string.nee),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							})
					.setPositiveButton(
							getResources().getString(R.string.ja),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									VTAInspectieActivity.this.finish();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vtainspectie);
		new logger(this.getApplicationContext())
				.simpleHeader("VTAInspectieActivity");
		// Without extras every id keeps its default of 0 and the type stays UNKNOWN.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt yields 0 when a key is absent, so a missing id arrives as 0 rather
			// than failing.
			this._speelplekId = extras.getInt("SPEELPLEK_ID");
			this._boomId = extras.getInt("BEHEEROBJECT_ID");
			// valueOf throws when INSPECTIE_TYPE is absent (null) or names no inspectietypes
			// constant.
			this._inspectietype = inspectietypes.valueOf(extras
					.getString("INSPECTIE_TYPE"));
			this._objecttypeId = extras.getInt("OBJECTTYPE_ID");
			// PARENT_ID arrives as a string and is parsed; an absent or non-numeric value makes
			// parseInt throw NumberFormatException.
			this._parentId = Integer.parseInt(extras.getString("PARENT_ID"));
		}
	}

	/**
	 * Casts the Application object. Its application settings are the shared store that carries the
	 * temp boom and the last constatering type between screens.
	 */
	public ABSApplication ABSApplication() {
		return ((ABSApplication) getApplication());
	}

	/**
	 * Adapter for the form rows. It builds the datafield list for the current page and overrides
	 * getView for four row types that need extra wiring: constatering items, constatering headers,
	 * urgency buttons and veiligheidsklasse buttons. All other rows are left to basedataadapter.
	 */
	public class vtainspectiedataadapter extends basedataadapter {

		private final constateringcontroller _constateringcontroller;
		/**
		 * These button fields hold the buttons of the most recently built urgency row only.
		 * updateBoomUrgentieButtons checks or clears exactly those.
		 */
		private ToggleButton btnAcuut;
		private ToggleButton btn1Mnd;
		private ToggleButton btn3mnd;
		private ToggleButton btn6mnd;
		private ToggleButton btn1jr;
		private ToggleButton btnNvt;
		/**
		 * Current urgency choice, set only by btnUrgentie_Clicked. It is null until the first tap,
		 * so no urgency button shows as checked before then.
		 */
		private boomurgenties _boomurgentie;
		boolean urgentieChanged = false;
		/**
		 * Like the urgency buttons, these refer to the last veiligheidsklasse row built.
		 */
		private ToggleButton btnRisicoboom;
		private ToggleButton btnAttentieboom;
		private ToggleButton btnGeen;
		boolean veiligheidChanged = false;
		/**
		 * Seeded from the boom in bindView. Each veiligheidsklasse tap and SaveTempBoom copy it
		 * back to the boom, which keeps the buttons and the boom in step.
		 */
		private boomveiligheidsklasse _boomveiligheidsklasse;

		/**
		 * Only asks the list to redraw. The datafield list itself is rebuilt by clearDatafields
		 * and fillDatafields, called from the activity.
		 */
		public void reloadData() {
			notifyDataSetChanged();
		}

		public vtainspectiedataadapter(inspectie boomInspectie,
				vtainspectiecontroller eventcontroller, Context context,
				applicationsettings settings) {
			super(boomInspectie, eventcontroller, context, settings, false,
					false);
			// A separate controller, used only to save constateringen whose status buttons are
			// tapped.
			_constateringcontroller = new constateringcontroller(context,
					settings);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

		private void updateDatasource(Spinner spn, List<String> items,
				boolean force) {

		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
				long arg3) {
			// A new spinner choice can complete or clear a required field. showButtonOpslaan
			// therefore reruns isValid and shows or hides the save button.
			VTAInspectieActivity.this.showButtonOpslaan();
		}

		@Override
		public View getView(int row, View view, ViewGroup parent) {

			// Branches on the row's datatype, and each branch returns its own view.
			final datafield dataField = (datafield) getItem(row);

			if (dataField.getDatatype().equals(fieldtypes.CONSTATERINGITEM)) {

				// Item rows get a fresh view from datafieldhelper instead of the recycled one.
				// setupConstatering then fills that view from the row's constatering.
				View result = datafieldhelper.getView(dataField, _context,
						parent);
				setupConstatering(result, dataField);
				return result;

			} else if (dataField.getDatatype().equals(
					fieldtypes.CONSTATERINGHEADER)) {

				View result = super.getView(row, view, parent);
				ImageButton add = (ImageButton) result
						.findViewById(R.id.btnAddConstatering);
				// The + button first parks the current edits with SaveTempBoom. It records the
				// header caption so onResume can scroll back to this header. It then creates and
				// saves an OPEN constatering and hands its id to the constatering screen.
				add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VTAInspectieActivity.this.SaveTempBoom();
						ABSApplication().getApplicationSettings()
								.setLastConstateringType(
										dataField.getCaption());
						constatering con = createConstatering(
								dataField.getCaption(), "");
						new intentManager().startConstateringActivity(
								navigationDirection.forward,
								(Activity) getContext(), _speelplekId,
								_boomId, _inspectietype, _inspectieId,
								con.getId(), _objecttypeId, false, _parentId, true);

					}
				});
				return result;

			} else if (dataField.getDatatype().equals(
					fieldtypes.BOOMURGENTIE)) {

				View result = super.getView(row, view, parent);

				btnAcuut = (ToggleButton) result.findViewById(R.id.btnAcuut);
				btn1Mnd = (ToggleButton) result.findViewById(R.id.btn1Mnd);
				btn3mnd = (ToggleButton) result.findViewById(R.id.btn3mnd);
				btn6mnd = (ToggleButton) result.findViewById(R.id.btn6mnd);
				btn1jr = (ToggleButton) result.findViewById(R.id.btn1jr);
				btnNvt = (ToggleButton) result.findViewById(R.id.btnNvt);
				// All six buttons share one listener. The tapped button's tag tells
				// btnUrgentie_Clicked which value it stands for.
				View.OnClickListener click = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btnUrgentie_Clicked(v);
					}
				};
				btnAcuut.setOnClickListener(click);
				btn1Mnd.setOnClickListener(click);
				btn3mnd.setOnClickListener(click);
				btn6mnd.setOnClickListener(click);
				btn1jr.setOnClickListener(click);
				btnNvt.setOnClickListener(click);
				// Syncs each button's checked state with _boomurgentie every time the row is
				// built, since a ToggleButton keeps its own checked state.
				updateBoomUrgentieButtons();
				return result;

			} else if (dataField.getDatatype().equals(
					fieldtypes.BOOMVEILIGHEIDSKLASSE)) {

				View result = super.getView(row, view, parent);

				btnRisicoboom = (ToggleButton) result
						.findViewById(R.id.btnRisicoboom);
				btnAttentieboom = (ToggleButton) result
						.findViewById(R.id.btnAttentieboom);
				btnGeen = (ToggleButton) result.findViewById(R.id.btnGeen);

				// Same pattern as the urgency row: one listener for the three buttons, with the
				// tag picking the value.
				View.OnClickListener click = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btnVeiligheidsklasse_Clicked(v);
					}
				};
				btnRisicoboom.setOnClickListener(click);
				btnAttentieboom.setOnClickListener(click);
				btnGeen.setOnClickListener(click);
				// Restores the checked state from _boomveiligheidsklasse, which bindView seeded
				// from the boom, so a rebuilt row shows the stored class.
				updateBoomveiligheidsKlasseButtons();
				return result;

			} else {
				return super.getView(row, view, parent);
			}
		}

		/**
		 * Fills one constatering row. Gedaan, Vervallen and Geaccepteerd are shown; Bestelling and
		 * the object, bin and GPS buttons are hidden. The header colour, icon and highlight follow
		 * the status. Each button gets the constatering as its tag and a handler that saves a
		 * status change at once.
		 */
		public void setupConstatering(View row, final datafield dataField) {

			TextView lblDatum = (TextView) row.findViewById(R.id.labelDatum);
			TextView lblObjecttype = (TextView) row
					.findViewById(R.id.labelObjecttype);
			TextView lblTitel = (TextView) row.findViewById(R.id.labelTitel);
			TextView lblVolgnummer = (TextView) row
					.findViewById(R.id.labelVolgnummer);
			ImageView imgFoto = (ImageView) row.findViewById(R.id.foto);
			ImageView imgIconTitle = (ImageView) row
					.findViewById(R.id.imgIcontitle);

			ImageButton btnObject = (ImageButton) row
					.findViewById(R.id.btnObjecten);
			ImageButton btnPaspoort = (ImageButton) row
					.findViewById(R.id.btnPaspoort);
			ImageButton btnFoto = (ImageButton) row.findViewById(R.id.btnFoto);
			ImageButton btnPrullenbak = (ImageButton) row
					.findViewById(R.id.btnPrullenbak);
			ImageButton btnGPS = (ImageButton) row.findViewById(R.id.btnGPS);
			ImageButton btnGedaan = (ImageButton) row
					.findViewById(R.id.btnGedaan);
            ImageButton btnVervallen = (ImageButton) row
                    .findViewById(R.id.btnVervallen);
            ImageButton btnGeaccepteerd = (ImageButton) row
                    .findViewById(R.id.btnGeaccepteerd);
            ImageButton btnBestelling = (ImageButton) row
                    .findViewById(R.id.btnBestelling);

			btnGedaan.setVisibility(View.VISIBLE);
            btnVervallen.setVisibility(View.VISIBLE);
            btnGeaccepteerd.setVisibility(View.VISIBLE);
            btnBestelling.setVisibility(View.GONE);

            btnObject.setVisibility(View.GONE);
			btnPrullenbak.setVisibility(View.GONE);
			btnGPS.setVisibility(View.GONE);

			// In this row every indicator icon except the photo marker is hidden. The photo marker
			// is hidden further down when the constatering has no photo.
			ImageView iconHeeftGPS = (ImageView) row
					.findViewById(R.id.heeftgps);
			ImageView iconHeeftFoto = (ImageView) row
					.findViewById(R.id.heeftfoto);
			ImageView iconHeeftTransponder = (ImageView) row
					.findViewById(R.id.heefttransponder);
			ImageView iconHeeftBarcode = (ImageView) row
					.findViewById(R.id.heeftbarcode);
			iconHeeftTransponder.setVisibility(View.GONE);
			iconHeeftBarcode.setVisibility(View.GONE);
			iconHeeftGPS.setVisibility(View.GONE);

			ImageView iconHeeftConstateringenLocatie = (ImageView) row
					.findViewById(R.id.heeftconstateringenlocatie);
			iconHeeftConstateringenLocatie.setVisibility(View.GONE);
			ImageView iconHeeftConstateringen = (ImageView) row
					.findViewById(R.id.heeftconstateringen);

			iconHeeftConstateringen.setVisibility(View.GONE);

			LinearLayout lnHeader = (LinearLayout) row
					.findViewById(R.id.rowHeader);

			constatering current = (constatering) dataField.getBaseobject();
			// Backgrounds are cleared first, so only the button matching the current status gets
			// the selected background in the switch below.
			btnGedaan.setBackgroundResource(0);
            btnGeaccepteerd.setBackgroundResource(0);
            btnVervallen.setBackgroundResource(0);
            btnBestelling.setBackgroundResource(0);
            lblObjecttype.setText(getResources().getString(
                    R.string.constatering).toUpperCase(Locale.getDefault()));

			// Each status picks the header colour, title icon, highlighted button and label. For
			// example, GEDAAN and AANNEMERGEREED both highlight Gedaan on a green header. The
			// three order states share the cart icon and the Bestelling highlight, and their label
			// is looked up by enum name through IdentifierUtil.
			switch (current.getConstateringType()) {
			case GEDAAN:
				imgIconTitle.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_gedaan_blue));
				imgIconTitle.setVisibility(View.VISIBLE);
				lnHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
				btnGedaan.setBackgroundResource(R.drawable.selected_button);
				lblObjecttype.setText(getResources().getString(R.string.gedaan)
						.toUpperCase(Locale.getDefault()));
				break;
			case AANNEMERGEREED:
				imgIconTitle.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_gedaan_blue));
				imgIconTitle.setVisibility(View.VISIBLE);
				lnHeader.setBackgroundResource(R.drawable.list_item_header_bar_groen);
				btnGedaan.setBackgroundResource(R.drawable.selected_button);
				lblObjecttype.setText(getResources().getString(R.string.aannemergereed)
						.toUpperCase(Locale.getDefault()));
				break;
            case GEACCEPTEERD:
                imgIconTitle.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_geaccepteerd_blue));
                imgIconTitle.setVisibility(View.VISIBLE);
                lnHeader.setBackgroundResource(R.drawable.list_item_header_bar_oranje);
                btnGeaccepteerd.setBackgroundResource(R.drawable.selected_button);
                lblObjecttype.setText(getResources().getString(R.string.geaccepteerd)
                        .toUpperCase(Locale.getDefault()));
                break;
            case VERVALLEN:
                imgIconTitle.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_vervallen_blue));
                imgIconTitle.setVisibility(View.VISIBLE);
                lnHeader.setBackgroundResource(R.drawable.list_item_header_bar_rood);
                btnVervallen.setBackgroundResource(R.drawable.selected_button);
                lblObjecttype.setText(getResources().getString(R.string.vervallen)
                        .toUpperCase(Locale.getDefault()));
                break;
            // UNKNOWN hides the title icon and uses the plain header. AFGEMELD and OPEN change
            // only the label text.
            case UNKNOWN:
                imgIconTitle.setVisibility(View.GONE);
                lnHeader.setBackgroundResource(R.drawable.list_item_header_bar);
                break;
            case INBESTELLING:
            case BESTELLINGGELEVERD:
            case BESTELLINGNODIG:
                imgIconTitle.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_shopping_cart_blue));
                imgIconTitle.setVisibility(View.VISIBLE);
                lnHeader.setBackgroundResource(R.drawable.list_item_header_bar_lightblue);
                btnBestelling.setBackgroundResource(R.drawable.selected_button);
                lblObjecttype.setText(IdentifierUtil.getString(getApplicationContext()
                        , current.getConstateringType().name()));
                break;
			case AFGEMELD:
				lblObjecttype
						.setText(getResources().getString(R.string.afgemeld)
								.toUpperCase(Locale.getDefault()));
				break;
			case OPEN:
				lblObjecttype.setText(getResources().getString(R.string.open)
						.toUpperCase(Locale.getDefault()));
				break;
			default:
				break;

			}

			if (current.getFoto() == null)
				iconHeeftFoto.setVisibility(View.GONE);

			// Start dates show as day-month-year, separated by dashes, with two-digit day and
			// month. A null start date leaves the label untouched.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",
					Locale.getDefault());
			if (current.getStartDatum() != null)
				lblDatum.setText(format.format(current.getStartDatum()));

			if (current.getFoto() != null) {
				UrlImageViewHelper.setUrlDrawable(imgFoto, current.getFoto()
						.getBestandsnaam());
			} else {
				UrlImageViewHelper.setUrlDrawable(imgFoto, "");
			}

			lblObjecttype.setText(current.getActieType());
			// Omschrijving and opmerking share the title label on two lines, joined by a carriage
			// return and line feed.
			lblTitel.setText(current.getOmschrijving() + "\r\n"
					+ current.getOpmerking());
			lblVolgnummer.setText(current.getAdvies());

			// Each handler below reads its constatering back from the tapped view's tag.
			btnGedaan.setTag(current);
            btnGeaccepteerd.setTag(current);
            btnVervallen.setTag(current);
            btnBestelling.setTag(current);

			btnFoto.setTag(current);
			btnPaspoort.setTag(current);
			imgFoto.setTag(current);

			// Tapping the photo parks the edits, then opens the photo viewer for this
			// constatering.
			imgFoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SaveTempBoom();
					constatering con = (constatering) v.getTag();
					new intentManager().startPhotoViewerActivity(
							navigationDirection.forward,
							(Activity) getContext(), _speelplekId,
							_boomId, con.getId(), _objecttypeId,
							fototypes.CONSTATERING, _inspectietype,
							_inspectieId, false, _parentId);
				}
			});

			// Toggle for done. A GEDAAN or AANNEMERGEREED status resets to UNKNOWN. Any other
			// status becomes AANNEMERGEREED when getIsAannemer() returns 1, and GEDAAN otherwise.
			// Example: a non-aannemer taps an OPEN item; it becomes GEDAAN, is saved, and the list
			// redraws. Because it changed, the opmerking screen then opens with true as its last
			// argument.
			btnGedaan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					constatering con = (constatering) v.getTag();
					boolean changed = false;
					if (con.getConstateringType() == constateringTypes.GEDAAN || con.getConstateringType() == constateringTypes.AANNEMERGEREED) {
						con.setConstateringType(constateringTypes.UNKNOWN);
					} else {
						changed = true;
						if(_applicationsettings.getGebruiker().getIsAannemer() == 1){
                            con.setConstateringType(constateringTypes.AANNEMERGEREED);
                        }
                        else {
                            con.setConstateringType(constateringTypes.GEDAAN);
                        }
					}
					// The new status is saved at once. reloadData then redraws, and the switch in
					// setupConstatering picks the matching header and highlight.
					_constateringcontroller.saveConstatering(con);
					reloadData();
					if(changed == true)
					{
						// Only a change into a done state parks the edits and asks for an
						// opmerking. A reset to UNKNOWN stays on this screen.
						SaveTempBoom();
						new intentManager()
								.startConstateringOpmerking(
										navigationDirection.forward,
										(Activity) getContext(), con.getId(), true);
					}
				}

			});

            // Geaccepteerd toggles the same way. A tap on the active state resets it to UNKNOWN;
            // any other status switches to GEACCEPTEERD. The result is saved and redrawn.
            btnGeaccepteerd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constatering con = (constatering) v.getTag();

                    if (con.getConstateringType() == constateringTypes.GEACCEPTEERD) {
                        con.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        con.setConstateringType(constateringTypes.GEACCEPTEERD);
                    }
                    _constateringcontroller.saveConstatering(con);
                    reloadData();
                }

            });

            // Same toggle for VERVALLEN: tapping the active state resets it to UNKNOWN, and any
            // other status becomes VERVALLEN.
            btnVervallen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constatering con = (constatering) v.getTag();

                    if (con.getConstateringType() == constateringTypes.VERVALLEN) {
                        con.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        con.setConstateringType(constateringTypes.VERVALLEN);
                    }
                    _constateringcontroller.saveConstatering(con);
                    reloadData();
                }

            });

            // Any of the three order states resets to UNKNOWN, and any other status becomes
            // BESTELLINGNODIG. After saving, the opmerking screen opens in both cases with false
            // as its last argument, and no edits are parked first.
            btnBestelling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constatering con = (constatering) v.getTag();

                    if (con.getConstateringType() == constateringTypes.BESTELLINGNODIG || con.getConstateringType() == constateringTypes.INBESTELLING || con.getConstateringType() == constateringTypes.BESTELLINGGELEVERD) {
                        con.setConstateringType(constateringTypes.UNKNOWN);
                    } else {
                        con.setConstateringType(constateringTypes.BESTELLINGNODIG);
                    }
                    _constateringcontroller.saveConstatering(con);

                    new intentManager().startConstateringOpmerking(navigationDirection.forward,
                            (Activity) getContext(), con.getId(), false);
                }

            });

			// Before the camera screen opens, the edits are parked and the actieType is recorded
			// for onResume's scroll. The constatering id and the CONSTATERING object type id tell
			// the photo screen what the photo belongs to.
			btnFoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SaveTempBoom();
					constatering con = (constatering) v.getTag();
					ABSApplication().getApplicationSettings()
							.setLastConstateringType(con.getActieType());
					new intentManager().startPhotoActivity(
							navigationDirection.forward, (Activity) getContext(),
							fototypes.CONSTATERING, _speelplekId, con.getId(),
							_boomId, objecttypes.CONSTATERING.getId(), 0,
							_inspectietype, _inspectieId, false, _parentId);
				}
			});

			// Opens this constatering in the constatering screen, with false as the last argument
			// where the + button passes true.
			btnPaspoort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SaveTempBoom();
					constatering con = (constatering) v.getTag();
					ABSApplication().getApplicationSettings()
							.setLastConstateringType(con.getActieType());
					new intentManager().startConstateringActivity(
							navigationDirection.forward, (Activity) getContext(),
							_speelplekId, _boomId, _inspectietype,
							_inspectieId, con.getId(), _objecttypeId, false,
							_parentId, false);
				}
			});

		}

		/**
		 * Builds the rows for the current page from the activity's beheerobject and inspectie.
		 * When the activity has no inspectie yet, the controller creates one for this object and
		 * type and it is stored on the activity. Later rebuilds, such as a page switch, reuse that
		 * same inspectie.
		 */
		@Override
		public void fillDatafields() {
			((VTAInspectieActivity) _context)
					.ABSApplication().getApplicationSettings();
			vtainspectiecontroller controller = (vtainspectiecontroller) _controller;
            beheerobject baseobject = ((VTAInspectieActivity) _context)
					.getBeheerobject();

			inspectie inspectie = ((VTAInspectieActivity) _context)
					.getInspectie();
			// basedataadapter's _baseobject is pointed at the current object, and the page
			// builders pass it to their heading and lookup rows.
			_baseobject = baseobject;
			if (inspectie == null) {
				inspectie = controller.createInspectie(baseobject.getId(),
						_inspectietype);
				((VTAInspectieActivity) _context).setInspectie(inspectie);
			}
			((VTAInspectieActivity) _context).setBeheerobject(baseobject);

			// Pages other than INSPECTIE and ONDERHOUD add no rows.
			switch (_vtainspectiepages) {
			case INSPECTIE:
				createDatafieldsInspectie(controller, baseobject, inspectie);
				break;
			case ONDERHOUD:
				createDatafieldsOnderhoud(controller, baseobject, inspectie);
				break;
			default:
				break;

			}
		}

		/**
		 * ONDERHOUD rows: a heading, five lookups and one multi-select. The five lookups are named
		 * after the boom getters that isValid requires on this page.
		 */
		private void createDatafieldsOnderhoud(
				vtainspectiecontroller controller, beheerobject baseobject,
				inspectie inspectie) {

			_datafields.add(new datafield("", getResources().getString(
					R.string.onderhoudbvc), fieldtypes.UNKNOWNBOOM,
					_baseobject, String.class, false));

			_datafields.add(new lookupdatafield("Snoeifrequentie",
					getResources().getString(R.string.snoeifrequentie),
					fieldtypes.LOOKUP, controller.getSnoeifrequentie(),
					baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("OpkroonhoogteEind",
					getResources().getString(R.string.opkroonhoogteeind),
					fieldtypes.LOOKUP, controller.getOpkroonhoogteEind(),
					baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("OpkroonhoogteActueel",
					getResources().getString(R.string.opkroonhoogteactueel),
					fieldtypes.LOOKUP, controller.getOpkroonhoogteActueel(),
					baseobject, savetypes.text, String.class, false));

			_datafields.add(new lookupdatafield("Boombeeld", getResources()
					.getString(R.string.boombeeld), fieldtypes.LOOKUP,
					controller.getBoombeeld(), baseobject, savetypes.text,
					String.class, false));
			_datafields.add(new lookupdatafield("Snoeiwijze", getResources()
					.getString(R.string.snoeiwijze), fieldtypes.LOOKUP,
					controller.getSnoeiwijze(), baseobject, savetypes.text,
					String.class, false));
			_datafields.add(new lookupdatafield(
					"SpecifiekeOnderhoudsmaatregel", getResources().getString(
							R.string.specifiekeonderhoudsmaatregel),
					fieldtypes.MULTISELECT,
					controller.getSpecifiekeOnderhoudsmaatregel(), baseobject,
					savetypes.text, String.class, false));

		}

		/**
		 * INSPECTIE rows in display order: boom data, the safety block, the constateringen grouped
		 * under two headers, then the veiligheidsklasse buttons.
		 */
		private void createDatafieldsInspectie(
				vtainspectiecontroller controller, beheerobject baseobject,
				inspectie inspectie) {

			_datafields.add(new datafield("", getResources().getString(
					R.string.boom), fieldtypes.UNKNOWNBOOM, _baseobject,
					String.class, false));

			_datafields.add(new lookupdatafield("ControleBoompuntKaart",
					getResources().getString(R.string.controleboompunt),
					fieldtypes.LOOKUP, ((vtainspectiecontroller) _controller)
							.getLookupTypes(lookuptypes.BOOMCONTROLEPUNTEN),
					_baseobject, savetypes.text, String.class, false));

			// Type-number choices depend on the object's type.
			_datafields.add(new lookupdatafield("TypeNummer", getResources()
					.getString(R.string.boomsoort), fieldtypes.LOOKUPTEXT,
					((vtainspectiecontroller) _controller)
							.getTypeNummers(baseobject.getObjecttype()),
					_baseobject, savetypes.text, String.class, false));

			// Both species text fields are flagged as moederboek fields. onActivityResult fills
			// the same boom properties from a chosen moederboek.
			datafield boomsoortWetenschapDatafield = new datafield(
					"BoomsoortWetenschap",
					getResources().getString(R.string.boomsoortwetenschap),
					fieldtypes.TEXT, _baseobject, String.class, true);
			boomsoortWetenschapDatafield.setIsMoederboekVeld(true);
			_datafields.add(boomsoortWetenschapDatafield);

			datafield boomsoortDatafield = new datafield("BoomSoort",
					getResources().getString(R.string.boomsoortnederlands),
					fieldtypes.TEXT, _baseobject, String.class, true);
			boomsoortDatafield.setIsMoederboekVeld(true);
			_datafields.add(boomsoortDatafield);

			_datafields.add(new lookupdatafield("PlantjaarLookup",
					getResources().getString(R.string.plantjaar),
					fieldtypes.LOOKUP, ((vtainspectiecontroller) _controller)
							.getLookupTypes(lookuptypes.BOOMPLANTJAREN),
					_baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("PlantjaarDatum",
					getResources().getString(R.string.plantjaarjaar),
					fieldtypes.LOOKUPTEXT, ((vtainspectiecontroller) _controller)
							.getLookupTypes(lookuptypes.BOOMPLANTJAARDATUMS),
					_baseobject, savetypes.text, String.class, false));

			_datafields.add(new datafield("", getResources().getString(
					R.string.boomveiligheid_bvc), fieldtypes.UNKNOWNBOOM,
					_baseobject, String.class, false));

			// These eight fields, from Omgevingsrisico to Kroonstraal, are the string values
			// isValid requires before the save button appears.
			_datafields.add(new lookupdatafield("Omgevingsrisico",
					getResources().getString(R.string.omgevingsrisico),
					fieldtypes.LOOKUP, controller.getOmgevingsRisicos(),
					baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("ControleFrequentie",
					getResources().getString(R.string.controlefrequentie),
					fieldtypes.LOOKUP, controller.getControleFrequenties(),
					baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("Conditie", getResources()
					.getString(R.string.conditie), fieldtypes.LOOKUP,
					controller.getCondities(), baseobject, savetypes.text,
					String.class, false));

			_datafields.add(new lookupdatafield("Levensverwachting",
					getResources().getString(R.string.toekomstverwachting),
					fieldtypes.LOOKUP, controller.getLevensverwachtingen(),
					baseobject, savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("Boomschade", getResources()
					.getString(R.string.boomschade), fieldtypes.MULTISELECT,
					controller.getBoomschades(), baseobject, savetypes.text,
					String.class, false));
			_datafields.add(new lookupdatafield("BoomHoogte", getResources()
					.getString(R.string.boomhoogteklasse), fieldtypes.LOOKUP,
					controller.getBoomhoogteklasses(), baseobject,
					savetypes.text, String.class, false));
			_datafields.add(new lookupdatafield("Stamdiameter", getResources()
					.getString(R.string.stamdiameter), fieldtypes.LOOKUP,
					controller.getStamdiameters(), baseobject, savetypes.text,
					String.class, false));
			_datafields.add(new lookupdatafield("Kroonstraal", getResources()
					.getString(R.string.kroondiameteractueel),
					fieldtypes.LOOKUP, controller.getKroonstralen(),
					baseobject, savetypes.text, String.class, false));

			_datafields.add(new datafield("", getResources().getString(
					R.string.afwijkingen), fieldtypes.UNKNOWNBOOM,
					_baseobject, String.class, false));

			// Header row for gebrek items, built on the inspectie with an empty list. Its caption
			// is what the + button records and what onResume later matches. One item row follows
			// for each constatering the controller returns for this object.
			_datafields.add(new lookupdatafield("", getResources().getString(
					R.string.gebrek), fieldtypes.CONSTATERINGHEADER,
					new ArrayList(), inspectie, savetypes.text, String.class,
					false));
			for (constatering item : controller.getGebrekenGebrek(baseobject
					.getId())) {

				_datafields.add(new datafield("", getResources().getString(
						R.string.constatering), fieldtypes.CONSTATERINGITEM,
						item, String.class, false));

			}

			// The same header-plus-items block, for afwijking constateringen.
			_datafields.add(new lookupdatafield("", getResources().getString(
					R.string.afwijking), fieldtypes.CONSTATERINGHEADER,
					new ArrayList(), inspectie, savetypes.text, String.class,
					false));
			for (constatering item : controller.getGebrekenAfwijking(baseobject
					.getId())) {

				_datafields.add(new datafield("", getResources().getString(
						R.string.constatering), fieldtypes.CONSTATERINGITEM,
						item, String.class, false));

			}
			_datafields.add(new datafield("", getResources().getString(
					R.string.veiligheidsklasse), fieldtypes.UNKNOWNBOOM,
					_baseobject, String.class, false));
			// Row for the veiligheidsklasse buttons. getView wires its buttons, and isValid
			// requires a value other than UNKNOWN.
			_datafields.add(new datafield("Boomveiligheidsklasse",
					getResources().getString(R.string.veiligheidsklasse),
					fieldtypes.BOOMVEILIGHEIDSKLASSE, baseobject,
					Integer.class, false));

		}

		/**
		 * Turns a tap on an urgency button into a value. A checked button's tag is parsed as an
		 * integer and mapped by boomurgenties.getBoomUrgentie. A tap that unchecks the button
		 * leaves UNKNOWN, so a second tap on the active button clears the choice. A tag that is
		 * not a whole number makes parseInt throw.
		 */
		private void btnUrgentie_Clicked(View sender) {
			ToggleButton btn = (ToggleButton) sender;

			urgentieChanged = true;
			_boomurgentie = boomurgenties.UNKNOWN;
			if (btn.isChecked())
				_boomurgentie = boomurgenties.getBoomUrgentie(Integer.parseInt(btn
						.getTag().toString()));
			updateBoomUrgentieButtons();

			VTAInspectieActivity.this.showButtonOpslaan();
		}

		/**
		 * Same tag-to-value mapping for the veiligheidsklasse, except the result is written to the
		 * boom at once. isValid therefore sees it when showButtonOpslaan runs below.
		 */
		private void btnVeiligheidsklasse_Clicked(View sender) {
			ToggleButton btn = (ToggleButton) sender;

			veiligheidChanged = true;
			_boomveiligheidsklasse = boomveiligheidsklasse.UNKNOWN;
			if (btn.isChecked())
				_boomveiligheidsklasse = boomveiligheidsklasse
						.getBoomVeiligheidsklasse(Integer.parseInt(btn.getTag()
								.toString()));

			((boom) _beheerobject)
					.setBoomveiligheidsklasse(_boomveiligheidsklasse);

			updateBoomveiligheidsKlasseButtons();

			VTAInspectieActivity.this.showButtonOpslaan();
		}

		/**
		 * At most one urgency button stays checked, because each is checked only when it matches
		 * _boomurgentie; tapping a new one clears the rest.
		 */
		private void updateBoomUrgentieButtons() {
			btnAcuut.setChecked(_boomurgentie == boomurgenties.ACUUT);
			btn1Mnd.setChecked(_boomurgentie == boomurgenties._1MND);
			btn3mnd.setChecked(_boomurgentie == boomurgenties._3MD);
			btn6mnd.setChecked(_boomurgentie == boomurgenties._6MND);
			btn1jr.setChecked(_boomurgentie == boomurgenties._1JR);
			btnNvt.setChecked(_boomurgentie == boomurgenties.NVT);
		}

		/**
		 * Likewise, only the button matching _boomveiligheidsklasse ends up checked, and none when
		 * it is null or UNKNOWN.
		 */
		private void updateBoomveiligheidsKlasseButtons() {
			btnRisicoboom
					.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Risicoboom);
			btnAttentieboom
					.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Attentieboom);
			btnGeen.setChecked(_boomveiligheidsklasse == boomveiligheidsklasse.Geen);
		}

	}

	public beheerobject getBeheerobject() {
		return _beheerobject;
	}

	public void setBeheerobject(beheerobject value) {
		_beheerobject = value;
	}

	/**
	 * Copies the visible edits into the boom and parks it in the application settings, so onResume
	 * can restore them when another screen returns. Constatering header and item rows are skipped,
	 * because their base object is the inspectie or a constatering. Every other row is repointed
	 * at the boom, and rows without an edit view are left as they are.
	 */
	public void SaveTempBoom() {
		for (datafield dataField : _arrayAdapter.getDataFields()) {
            if(!dataField.getDatatype().equals(fieldtypes.CONSTATERINGHEADER)
				&& !dataField.getDatatype().equals(fieldtypes.CONSTATERINGITEM))
			{
				dataField.setBaseobject(((boom) _beheerobject));
				View editView = dataField.getEditView();
				if(editView != null) {
					datafieldhelper.setObjectValue(dataField.getBaseobject(),
							dataField, editView, ABSApplication().getApplicationSettings());
				}
			}
		}

		((boom) _beheerobject)
				.setBoomveiligheidsklasse(_arrayAdapter._boomveiligheidsklasse);

		// The veiligheidsklasse is held by the adapter rather than an edit view, so it has just
		// been copied onto the boom separately. The boom is then parked, and onResume clears the
		// slot once it has merged it back.
		ABSApplication().getApplicationSettings().setTempBoom(
				((boom) _beheerobject));
	}

	public inspectie getInspectie() {
		return _inspectie;
	}

	public void setInspectie(inspectie value) {
		_inspectie = value;
	}

	/**
	 * Creates a new adapter for the current object, fills the parent header and finds the footer
	 * buttons. It must follow setBeheerobject and the controller's creation, as in onResume,
	 * because the adapter's row building reads both through the activity.
	 */
	public void bindView(final beheerobject baseObject) {
		_listview = (ListView) findViewById(R.id.listView);
		this._arrayAdapter = new vtainspectiedataadapter(getInspectie(),
				_controller, this, ABSApplication().getApplicationSettings());
		_listview.setAdapter(_arrayAdapter);
		speelplek speelplek = _controller.getSpeelplek(_speelplekId);

		LinearLayout lnParentHeader = (LinearLayout) findViewById(R.id.parent_header);
		lnParentHeader.setVisibility(View.VISIBLE);
		TextView parentname = (TextView) findViewById(R.id.parentname);

		// Header text: with both present, the two toString values are joined as speelplek-object.
		// With only one, that one is shown. With neither, the text stays as laid out.
		if (speelplek != null && baseObject != null)
			parentname.setText(speelplek + "-" + baseObject);
		else if (baseObject != null)
			parentname.setText(baseObject.toString());
		else if (speelplek != null)
			parentname.setText(speelplek.toString());

		// Seeds the adapter's veiligheidsklasse from the loaded boom, so the button row starts on
		// the stored value.
		_arrayAdapter._boomveiligheidsklasse = ((boom) baseObject)
				.getBoomveiligheidsklasse();
		_btnOpslaan = (Button) findViewById(R.id.btnOpslaan);
		_btnVorige = (Button) findViewById(R.id.btnVorige);
		_space = (Space) findViewById(R.id.space);
		// Called last because it needs the buttons found just above.
		showButtonOpslaan();
	}

	/**
	 * Recomputes the footer. The label reads Volgende on INSPECTIE and Opslaan otherwise. Vorige
	 * appears only on ONDERHOUD, swapping places with the spacer. The save button is hidden
	 * whenever isValid fails, so that button cannot save an incomplete page.
	 */
	public void showButtonOpslaan() {
		if (_vtainspectiepages.equals(vtainspectiepages.INSPECTIE))
			_btnOpslaan.setText(getResources().getString(R.string.volgende));
		else
			_btnOpslaan.setText(getResources().getString(R.string.opslaan));
		if (_vtainspectiepages.equals(vtainspectiepages.ONDERHOUD)) {
			_btnVorige.setVisibility(View.VISIBLE);
			_space.setVisibility(View.GONE);
		} else {
			_btnVorige.setVisibility(View.GONE);
			_space.setVisibility(View.VISIBLE);
		}
		if (!isValid()) {
			_btnOpslaan.setVisibility(View.GONE);
		} else {
			_btnOpslaan.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Runs on first show and after each return from another screen, so the form is rebuilt every
	 * time from the stored object plus any parked temp boom.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		_controller = new vtainspectiecontroller(this, ABSApplication()
				.getApplicationSettings());
		// A fresh load replaces the object in memory, so edits that were neither saved nor parked
		// by SaveTempBoom are not carried over.
		beheerobject baseobject = _controller.getBeheerObject(_boomId,
				_objecttypeId, "", 0);
		setBeheerobject(baseobject);
		boolean found = false;
		boom temp = ABSApplication().getApplicationSettings()
				.getTempBoom();
		// Restores the parked values field by field, then clears the slot so the same temp boom is
		// applied only once. Only the fields copied here come back; ONDERHOUD values such as
		// Snoeifrequentie come from the fresh load.
		if (temp != null) {
			((boom) baseobject).setOmgevingsrisico(temp.getOmgevingsrisico());
			((boom) baseobject).setControleFrequentie(temp
					.getControleFrequentie());
			((boom) baseobject).setConditie(temp.getConditie());
			((boom) baseobject).setLevensverwachting(temp
					.getLevensverwachting());
			((boom) baseobject).setBoomschade(temp.getBoomschade());
			((boom) baseobject).setBoomHoogte(temp.getBoomHoogte());
			((boom) baseobject).setStamdiameter(temp.getStamdiameter());
			((boom) baseobject).setKroonstraal(temp.getKroonstraal());
			((boom) baseobject).setControleBoompuntKaart(temp
					.getControleBoompuntKaart());
			((boom) baseobject).setPlantjaarDatum(temp.getPlantjaarDatum());
			((boom) baseobject).setPlantjaarLookup(temp.getPlantjaarLookup());
			((boom) baseobject).setBoomSoort(temp.getBoomSoort());
			((boom) baseobject).setBoomsoortWetenschap(temp
					.getBoomsoortWetenschap());
			// These three are beheerobject properties, so no cast is needed. They carry a
			// moederboek chosen through btnZoekenClick across the reload.
			baseobject.setTypeNummer(temp.getTypeNummer());
			baseobject.setMoederboekId(temp.getMoederboekId());
			baseobject.setMoederboek(temp.getMoederboek());
			((boom) baseobject).setBoomveiligheidsklasse(temp
					.getBoomveiligheidsklasse());
			ABSApplication().getApplicationSettings().setTempBoom(null);
		}
		bindView(baseobject);

		// Zoek naar de laatste toegevoegde constatering
		String type = ABSApplication().getApplicationSettings()
				.getLastConstateringType();
		// When a caption was recorded, the list scrolls to the first row whose caption matches it,
		// ignoring case, such as the header whose + button was tapped. The value is cleared only
		// on a match, so an unmatched caption is tried again on the next resume.
		if (!type.equals("")) {
			for (int i = 0; i < _arrayAdapter.getCount(); i++) {
				datafield current = (datafield) _arrayAdapter.getItem(i);
				if (current.getCaption().equalsIgnoreCase(type)) {
					found = true;
					_listview.setSelection(i);
					break;
				}
			}

		}

		if (found == true)
			ABSApplication().getApplicationSettings()
					.setLastConstateringType("");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.constatering, menu);
		return true;
	}

	/**
	 * Help, sync and logout each start their screen, and logout navigates backward. Every item,
	 * handled or not, still goes to the superclass for the return value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.btnHelp:
			new intentManager().startSupportActivity(navigationDirection.forward,
					VTAInspectieActivity.this);
			break;
		case R.id.btnSync:
			new intentManager().startSyncActivity(navigationDirection.forward,
					VTAInspectieActivity.this);
			break;
		case R.id.btnUitloggen:
			new intentManager().startLoginActivity(navigationDirection.backward,
					VTAInspectieActivity.this);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Page-specific completeness check used by showButtonOpslaan and btnOpslaan_Clicked. On
	 * INSPECTIE, eight string fields must be non-null and non-empty, and the veiligheidsklasse
	 * must be set and not UNKNOWN. On ONDERHOUD, five string fields must be filled, and any other
	 * page counts as valid. Example: a boom with every INSPECTIE field filled but Kroonstraal
	 * empty returns false, which hides the save button.
	 */
	private boolean isValid() {
		if (this._vtainspectiepages.equals(vtainspectiepages.INSPECTIE)) {

			if (((boom) _beheerobject).getOmgevingsrisico() == null
					|| ((boom) _beheerobject).getOmgevingsrisico().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getControleFrequentie() == null
					|| ((boom) _beheerobject).getControleFrequentie().equals(
							"")) {
				return false;
			}
			if (((boom) _beheerobject).getConditie() == null
					|| ((boom) _beheerobject).getConditie().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getLevensverwachting() == null
					|| ((boom) _beheerobject).getLevensverwachting().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getBoomschade() == null
					|| ((boom) _beheerobject).getBoomschade().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getBoomHoogte() == null
					|| ((boom) _beheerobject).getBoomHoogte().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getStamdiameter() == null
					|| ((boom) _beheerobject).getStamdiameter().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getKroonstraal() == null
					|| ((boom) _beheerobject).getKroonstraal().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getBoomveiligheidsklasse() == null
					|| ((boom) _beheerobject).getBoomveiligheidsklasse().equals(
							boomveiligheidsklasse.UNKNOWN)) {
				return false;
			}
		} else if (this._vtainspectiepages.equals(vtainspectiepages.ONDERHOUD)) {
			if (((boom) _beheerobject).getSnoeifrequentie() == null
					|| ((boom) _beheerobject).getSnoeifrequentie().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getOpkroonhoogteEind() == null
					|| ((boom) _beheerobject).getOpkroonhoogteEind().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getOpkroonhoogteActueel() == null
					|| ((boom) _beheerobject).getOpkroonhoogteActueel().equals(
							"")) {
				return false;
			}
			if (((boom) _beheerobject).getBoombeeld() == null
					|| ((boom) _beheerobject).getBoombeeld().equals("")) {
				return false;
			}
			if (((boom) _beheerobject).getSnoeiwijze() == null
					|| ((boom) _beheerobject).getSnoeiwijze().equals("")) {
				return false;
			}
			// Specifieke onderhoudsmaatregel is optional
			if (((boom) _beheerobject).getSpecifiekeOnderhoudsmaatregel() == null
					|| ((boom) _beheerobject).getSpecifiekeOnderhoudsmaatregel()
							.equals("")) {
			}
		}
		return true;
	}

	/**
	 * Leaves ONDERHOUD without validation. The edit views are copied into their base objects and
	 * the boom is saved even if incomplete. Then the INSPECTIE rows are rebuilt and the footer
	 * redrawn. The view argument is never read, which is why onBackPressed can pass null.
	 */
	public void btnVorige_Clicked(View view) {
		for (datafield dataField : _arrayAdapter.getDataFields()) {
			View editView = dataField.getEditView();
			if(editView != null) {
				datafieldhelper.setObjectValue(dataField.getBaseobject(),
						dataField, editView, ABSApplication().getApplicationSettings());
			}
		}

		new logger(this.getApplicationContext()).simpleHeader("Save boom onderhoud");
		new logger(this.getApplicationContext()).simpleObject(_beheerobject);
		_controller.saveObject((beheerobject) _beheerobject, _objecttypeId);


		// The page must change before fillDatafields, which reads it to pick the rows.
		this._vtainspectiepages = vtainspectiepages.INSPECTIE;
		_arrayAdapter.clearDatafields();
		_arrayAdapter.fillDatafields();

		_arrayAdapter.reloadData();

		showButtonOpslaan();
	}

	/**
	 * Main save button. Edits are copied first so isValid checks what is on screen. When that
	 * check fails, nothing is saved and no message is shown.
	 */
	public void btnOpslaan_Clicked(View view) {
		for (datafield dataField : _arrayAdapter.getDataFields()) {
			View editView = dataField.getEditView();
			if(editView != null) {
				datafieldhelper.setObjectValue(dataField.getBaseobject(),
						dataField, editView, ABSApplication().getApplicationSettings());
			}
		}

		if (isValid()) {

			// INSPECTIE: the boom is stored, then the inspectie is stamped as active, conform JA,
			// dated now and credited to the logged-in user. A null opmerking becomes empty, the
			// object's current constateringen are attached, and the inspectie is stored.
			if (this._vtainspectiepages
					.equals(vtainspectiepages.INSPECTIE)) {
				new logger(this.getApplicationContext()).simpleHeader("Save boom");
				new logger(this.getApplicationContext()).simpleObject(_beheerobject);

				_controller.saveObject((beheerobject) _beheerobject, _objecttypeId);
				new logger(this.getApplicationContext()).simpleHeader("Save inspectie");
				new logger(this.getApplicationContext()).simpleObject(_inspectie);

				_inspectie.setActief(1);
				_inspectie.setConformnorm(conformnormtypes.JA);
				_inspectie.setDatum(new Date());
				_inspectie.setGebruiker(ABSApplication()
						.getApplicationSettings().getGebruiker().getNaam());
				if (_inspectie.getOpmerking() == null)
					_inspectie.setOpmerking("");
				_inspectie.setInspectietype(_inspectietype);
				_inspectie.setSpeeltoestelId(_beheerobject.getId());
				_inspectie.setConstateringen(_controller
						.getConstateringen(_beheerobject.getId()));
				_controller.saveInspectie(_inspectie);

				ABSApplication().getApplicationSettings().setLastItemId(_boomId);
				// Switches to ONDERHOUD and rebuilds the list, scrolled to the top. The page must
				// change before fillDatafields runs.
				this._vtainspectiepages = vtainspectiepages.ONDERHOUD;
				_arrayAdapter.clearDatafields();
				_arrayAdapter.fillDatafields();

				_arrayAdapter.reloadData();
				_listview.setSelection(0);
				showButtonOpslaan();
			} else if (this._vtainspectiepages
					.equals(vtainspectiepages.ONDERHOUD)) {
				// ONDERHOUD: the boom is stored again and the form is left.
				new logger(this.getApplicationContext()).simpleHeader("Save boom onderhoud");
				new logger(this.getApplicationContext()).simpleObject(_beheerobject);
				_controller.saveObject(((beheerobject)_beheerobject),
                        _objecttypeId);

				ABSApplication().getApplicationSettings().setLastItemId(_boomId);
				// The boom counts as standing on the speelplek location only when it has GPS and
				// both its latitude and longitude equal the speelplek's.
				boolean opSpeelplekLocatie = false;
				if (_speelplekId != null && _beheerobject.hasGPS()) {

					speelplekrepository speelplekrepo = new speelplekrepository(
							getApplicationContext(), ABSApplication()
							.getApplicationSettings());
					speelplek plek = (speelplek) speelplekrepo
							.get(_speelplekId);
					if (plek != null
							&& plek.getLat().equals(
							_beheerobject.getLat())
							&& plek.getLong().equals(
							_beheerobject.getLong()))
					{
						opSpeelplekLocatie = true;
					}
				}
				// A boom with a position of its own goes back to the objects list for its
				// speelplek and parent. In the else branch this screen finishes before the map
				// screen starts with the object's id and type id.
				if (_beheerobject.hasGPS() && !opSpeelplekLocatie) {
					new intentManager().startObjectenActivity(navigationDirection.backward, this,
							_speelplekId, _parentId, false);
				}
				else {
					// No own position (or only the speelplek's): open the map for this object
					finish();
					new intentManager().startMapShapeActivity(navigationDirection.forward, this,
							fototypes.OBJECT, _beheerobject.getId(), _beheerobject.getId(),
							_beheerobject.getObjecttype().getId(), 0, 0);
				}

			}
		}
	}

	/**
	 * Handles the moederboek choice from btnZoekenClick, matched by the shared request code 4.
	 * Other codes and cancelled results are ignored. The result extra is a string parsed to an id,
	 * so a non-numeric value makes parseInt throw.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 4:
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();

				int moederboekId = Integer.parseInt(extras
						.getString("MOEDERBOEK_SELECT_RESULT"));

				moederboek moederboek = _controller
						.getMoederboekById(moederboekId);

				// Copies the moederboek's identity onto the object; its fabrikant is used for both
				// leverancier and fabrikant.
				_beheerobject.setMoederboekId(moederboekId);
				_beheerobject.setTypeNummer(moederboek.getTypeNummer());
				_beheerobject.setNaam(moederboek.getNaam());
				_beheerobject.setObjectgroep(moederboek.getObjectgroep());
				_beheerobject.setMoederboek(moederboek);
				_beheerobject.setLeverancier(moederboek.getFabrikant());
				_beheerobject.setFabrikant(moederboek.getFabrikant());
				_beheerobject.setMoederboekId(moederboek.getId());
				_beheerobject.setMoederboek(moederboek);
				_beheerobject.setNaam(moederboek.getNaam());
				_beheerobject.setTypeNummer(moederboek.getTypeNummer());
				_beheerobject.setObjectgroep(moederboek.getObjectgroep());
				// Only a boom also takes both species names from the moederboek.
				if (_beheerobject instanceof boom) {
					((boom) _beheerobject)
							.setBoomsoortWetenschap(moederboek
									.getBoomsoortWetenschap());
					((boom) _beheerobject).setBoomSoort(moederboek
							.getBoomsoort());
				}
				// Android delivers onActivityResult before onResume, and onResume reloads the
				// object. Parking the boom here lets that reload take the moederboek fields back
				// from the temp boom.
				ABSApplication().getApplicationSettings().setTempBoom(
						((boom) _beheerobject));
				_arrayAdapter.notifyDataSetChanged();

			}
			break;
		}
	}

	/**
	 * Opens the moederboek picker for this object type, passing the id as a string. The choice
	 * comes back through onActivityResult under request code 4.
	 */
	public void btnZoekenClick(View view) {

		Intent myIntent = new Intent(getApplicationContext(),
				SelectMoederboekActivity.class);
		myIntent.putExtra("OBJECTTYPE_ID", String.valueOf(_objecttypeId));
		startActivityForResult(myIntent, 4);

	}

	/**
	 * Builds a constatering for the current object with status OPEN. Category, description and
	 * advice are empty, the start date is now and the melder is the logged-in user. It is saved
	 * through the controller before it is returned, so the caller can open it by its id.
	 */
	public constatering createConstatering(String stdFieldCaption,
			String opmerking) {
		constatering result = new constatering();
		result.setActieType(stdFieldCaption);
		result.setCategorie("");
		result.setOmschrijving("");
		result.setConstateringType(constateringTypes.OPEN);
		result.setOpmerking(opmerking);
		result.setAdvies("");
		result.setStartDatum(new Date());
		result.setObject_id(_beheerobject.getId());
		result.setMelder(ABSApplication().getApplicationSettings().getGebruiker()
				.getNaam());
		_controller.saveConstatering(result);
		return result;
	}
}

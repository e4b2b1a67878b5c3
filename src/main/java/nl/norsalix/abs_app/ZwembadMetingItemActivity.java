/*
 * Lets a user record one set of checklist values for a single object and shows the values already
 * recorded for it today. onCreate parses the speelplek, object, object type and inspection type
 * from the intent extras and loads the speelplek and object. bindview then picks the visible
 * panels from the object's group and from whether any inspections exist today, draws today's
 * inspections as TableLayout rows or through the inner zwembaddataadapter, and loads a temporarily
 * saved inspection of the same type back into the input fields. The save buttons call saveMeting,
 * which writes the inspection, replaces its checklist items with the field values, updates the
 * object and writes an inspection log, and then navigate back.
 */
package nl.norsalix.abs_app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.norsalix.abs_app.helper.baselistdataadapter;
import nl.norsalix.abs_app.helper.intentManager;
import nl.norsalix.abs_app.helper.navigationDirection;
import nl.norsalix.abs_app_core.controllers.checklistitemcontroller;
import nl.norsalix.abs_app_core.controllers.inspectieoverzichtcontroller;
import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.checklist.checklistitem;
import nl.norsalix.abs_app_core.domain.inspectie;
import nl.norsalix.abs_app_core.domain.inspectielog;
import nl.norsalix.abs_app_core.domain.lookuplijst;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;
import nl.norsalix.abs_app_core.helpers.IdentifierUtil;
import nl.norsalix.abs_app_core.helpers.applicationsettings;
import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.editortypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;
import nl.norsalix.abs_app_core.helpers.logger;
import nl.norsalix.abs_app_core.helpers.lookuptypes;
import nl.norsalix.abs_app_core.helpers.objecttypes;
import nl.norsalix.abs_app_core.repository.beheerobjectrepository;
import nl.norsalix.abs_app_core.repository.checklist.checklistitemRepository;
import nl.norsalix.abs_app_core.repository.inspectielogrepository;
import nl.norsalix.abs_app_core.repository.inspectierepository;

/**
 * Acts as its own TextWatcher, so one listener instance is registered on fourteen input fields in
 * bindview and keeps the Gereed button and the computed _txtChloorGebonden value current while the
 * user types.
 */
public class ZwembadMetingItemActivity extends Activity implements TextWatcher {
	/**
	 * Created in bindview only when the object is in the ZONDER MACHINEKAMER group and the type is
	 * not LEGIONELLACONTROLE; the Fill methods read their rows back from it by position.
	 */
	public zwembaddataadapter _arrayAdapter;
	/**
	 * Parsed from string extras in onCreate; the button handlers compare _objectId with
	 * _speelplekId to choose which screen to navigate back to.
	 */
	private Integer _speelplekId;
	private Integer _objectId;
	private Integer _objecttypeId;
	/**
	 * Chooses between the legionella table and the other layouts, and is stored on every
	 * inspection saveMeting writes.
	 */
	private inspectietypes _inspectietype;

	private beheerobject _beheerObject;
	private speelplek _speelplek;
	private checklistitemcontroller _controller;
	private TextView _titel;

	private LinearLayout _zwembadZonderMachinekamer;
	private LinearLayout _zwembadmetingItem;
	private LinearLayout _zwembadmetingItems;
	private ListView _zwembadmetingItemsList;
	private LinearLayout _zwembadmetingItemmetkamer;
	private TableLayout _zwembadmetingItemTable;
	private TableLayout _zwembadmetingItemTableLegionella;
	private Button _btnGereed;
	private ToggleButton _btnDoorzichtGoed;
	private ToggleButton _btnDoorzichtMatig;
	private ToggleButton _btnDoorzichtSlecht;

	private CheckBox _chkSchoonmaken;
	private CheckBox _chkVullen;
	private CheckBox _chkFilterSpoelen;
	private CheckBox _chkBodemGereinigd;
	private CheckBox _chkFlowAfslag;
	private EditText _txtTemp;
	private EditText _txtPH;
	private EditText _txtCHL;
	private EditText _txtTempMetKamer;
	private EditText _txtMeterstandWater;
	private EditText _txtVerbruikWater;
	private EditText _txtVerbruikChloor;
	private EditText _txtVerbruikZuur;
	private EditText _txtChloorVrijinlaat;
	private EditText _txtChloorVrijuitlaat;
	private EditText _txtChloorTotaal;
	private EditText _txtChloorGebonden;
	private EditText _txtChloorAutomaat;
	private EditText _txtPHMetkamer;
	private EditText _txtPHAutomaat;
	private TextView _zwembadZonderMachinekamerTitel;
	/**
	 * Holds the temporarily saved inspection of the same type found in bindview, or null;
	 * saveMeting reuses its id when set and creates a new inspection otherwise, then keeps the
	 * saved one here.
	 */
	private inspectie inspectieItem;

	/**
	 * Every repository and controller in this activity is built with the settings from this
	 * Application object.
	 */
	public ABSApplication ABSApplication() {
		return (ABSApplication) this.getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zwembad_meting_item);

		logger log = new logger(getApplicationContext());
		log.simpleHeader("Zwembad Meting Item Activity");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// All four extras arrive as strings; Integer.parseInt throws NumberFormatException
			// when one is not a whole number.
			_speelplekId = Integer.parseInt(extras.getString("SPEELPLEK_ID"));
			_objectId = Integer.parseInt(extras.getString("BEHEEROBJECT_ID"));
			_objecttypeId = Integer.parseInt(extras
					.getString("OBJECTTYPE_ID"));
			_inspectietype = inspectietypes.valueOf(extras
					.getString("INSPECTIE_TYPE"));
		}
		// Built before the lookups below and reused later by saveMeting and btnBewaarVolgende.
		_controller = new checklistitemcontroller(this, ABSApplication()
				.getApplicationSettings());
		_speelplek = _controller.getSpeelplek(_speelplekId);
		_beheerObject = _controller.getBeheerObject(_objectId,
				_objecttypeId);

		// Must run after the object is loaded, because bindview reads the object's group to choose
		// the layout.
		bindview();
	}

	/**
	 * Decides Gereed visibility from the current panels and fields. Example: start panel visible
	 * and item panel hidden, so the button shows only while _chkSchoonmaken is checked; with the
	 * item panel visible, Temp, CHL and PH must all be non-empty.
	 */
	private void showhideGereedButton() {

		boolean show = false;
		if (_zwembadZonderMachinekamer.getVisibility() == View.VISIBLE
				&& _zwembadmetingItem.getVisibility() != View.VISIBLE) {
			show = _chkSchoonmaken.isChecked();
		} else {
			if (_zwembadmetingItem.getVisibility() == View.VISIBLE
					&& _txtTemp.getText().length() > 0
					&& _txtCHL.getText().length() > 0
					&& _txtPH.getText().length() > 0) {
				show = true;
			}
		}
		// This panel overrides both earlier checks, so in that layout the button shows even while
		// every field is empty.
		if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
			show = true;

		}

		if (show) {
			_btnGereed.setVisibility(View.VISIBLE);
		} else {
			_btnGereed.setVisibility(View.GONE);
		}
	}

	private void bindview() {
		_titel = (TextView) findViewById(R.id.titel);
		_zwembadZonderMachinekamer = (LinearLayout) findViewById(R.id.zwembadZonderMachinekamer);
		_zwembadmetingItem = (LinearLayout) findViewById(R.id.zwembadmetingItem);
		_zwembadmetingItems = (LinearLayout) findViewById(R.id.zwembadmetingItems);
		_zwembadmetingItemsList = (ListView) findViewById(R.id.zwembadmetingItemsList);
		_zwembadmetingItemmetkamer = (LinearLayout) findViewById(R.id.zwembadmetingItemMetKamer);
		_zwembadmetingItemTable = (TableLayout) findViewById(R.id.zwembadmetingItemTable);
		_zwembadmetingItemTableLegionella = (TableLayout) findViewById(R.id.zwembadmetingItemTableLegionella);
		_btnGereed = (Button) findViewById(R.id.btnGereed);
		_chkSchoonmaken = (CheckBox) findViewById(R.id.chkSchoonmaken);
		_chkVullen = (CheckBox) findViewById(R.id.chkVullen);
		_chkFilterSpoelen = (CheckBox) findViewById(R.id.chkFilterSpoelen);
		_chkBodemGereinigd = (CheckBox) findViewById(R.id.chkBodemGereinigd);

		_txtTemp = (EditText) findViewById(R.id.txtTemp);
		_txtPH = (EditText) findViewById(R.id.txtPH);
		_txtCHL = (EditText) findViewById(R.id.txtCHL);
		_txtTempMetKamer = (EditText) findViewById(R.id.txtTempMetKamer);
		_txtMeterstandWater = (EditText) findViewById(R.id.txtMeterstandWater);
		_txtVerbruikWater = (EditText) findViewById(R.id.txtVerbruikWater);
		_txtVerbruikChloor = (EditText) findViewById(R.id.txtVerbruikChloor);
		_txtVerbruikZuur = (EditText) findViewById(R.id.txtVerbruikZuur);
		_txtChloorVrijinlaat = (EditText) findViewById(R.id.txtChloorVrijinlaat);
		_txtChloorVrijuitlaat = (EditText) findViewById(R.id.txtChloorVrijuitlaat);
		_txtChloorTotaal = (EditText)  findViewById(R.id.txtChloorTotaal);
		_txtChloorGebonden = (EditText) findViewById(R.id.txtChloorGebonden);
		_txtChloorAutomaat = (EditText) findViewById(R.id.txtChloorAutomaat);
		_txtPHMetkamer = (EditText) findViewById(R.id.txtPHMetkamer);
		_txtPHAutomaat = (EditText) findViewById(R.id.txtPHAutomaat);
		_btnDoorzichtGoed = (ToggleButton) findViewById(R.id.btnDoorzichtGoed);
		_btnDoorzichtMatig = (ToggleButton) findViewById(R.id.btnDoorzichtMatig);
		_btnDoorzichtSlecht = (ToggleButton) findViewById(R.id.btnDoorzichtSlect);
		_chkFlowAfslag = (CheckBox) findViewById(R.id.chkFlowAfslag);

		_zwembadZonderMachinekamerTitel = (TextView) findViewById(R.id.zwembadZonderMachinekamerTitel);

		// With a speelplek named A and an object with code B1 and name X this gives "A - B1 - X";
		// a missing speelplek drops the first part.
		String titelValue = "";
		if (_speelplek != null) {
			titelValue = _speelplek.getNaam() + " - ";
		}
		if (_beheerObject != null) {
			titelValue = titelValue + _beheerObject.getCode() + " - "
					+ _beheerObject.getNaam();
		}
		_titel.setText(titelValue);

		// _txtChloorGebonden is not registered, so the setText in CalculateGebonden does not call
		// back into onTextChanged.
		_txtTemp.addTextChangedListener(this);
		_txtPH.addTextChangedListener(this);
		_txtCHL.addTextChangedListener(this);

		_txtTempMetKamer.addTextChangedListener(this);
		_txtMeterstandWater.addTextChangedListener(this);
		_txtVerbruikWater.addTextChangedListener(this);
		_txtVerbruikChloor.addTextChangedListener(this);
		_txtVerbruikZuur.addTextChangedListener(this);
		_txtChloorVrijinlaat.addTextChangedListener(this);
		_txtChloorVrijuitlaat.addTextChangedListener(this);

		_txtChloorTotaal.addTextChangedListener(this);
		_txtChloorAutomaat.addTextChangedListener(this);
		_txtPHMetkamer.addTextChangedListener(this);
		_txtPHAutomaat.addTextChangedListener(this);

		// Today's inspections of this object and type drive both the panel choice below and the
		// rows that are drawn.
		List<baseobject> inspecties = _controller.getInspectiesOfToday(
				_objectId, _inspectietype);

		// Any group other than ZONDER MACHINEKAMER, compared ignoring case, counts as having the
		// extra fields and table.
		boolean metkamer = !_beheerObject.getObjectgroep().equalsIgnoreCase(
				"ZONDER MACHINEKAMER");

		// Default state; buildTableLayoutLegionella swaps these two tables when the type is
		// LEGIONELLACONTROLE.
		_zwembadmetingItemTableLegionella.setVisibility(View.GONE);
		_zwembadmetingItemTable.setVisibility(View.VISIBLE);

		if (!metkamer) {
			// Als dit zonder machinekamer is, dan hoeven deze checkboxen
			// niet zichtbaar te zijn.
			_chkFilterSpoelen.setVisibility(View.GONE);
			_chkBodemGereinigd.setVisibility(View.GONE);
			_zwembadmetingItemTable.setVisibility(View.GONE);
			_zwembadmetingItemmetkamer.setVisibility(View.GONE);
		}

		// With nothing recorded today only the start panel is offered, and its title comes from a
		// string resource looked up by name.
		if (inspecties.size() == 0) {
			if (_beheerObject.getObjectgroep().equalsIgnoreCase(
					"ZONDER MACHINEKAMER")) {
				_zwembadZonderMachinekamer.setVisibility(View.VISIBLE);
				_zwembadmetingItem.setVisibility(View.GONE);
				_zwembadmetingItems.setVisibility(View.GONE);
				_zwembadmetingItemmetkamer.setVisibility(View.GONE);
				_zwembadZonderMachinekamerTitel
						.setText(IdentifierUtil
								.getString(this,
										"zwembadzondermachinekamermetingstart"));
			} else {
				_zwembadZonderMachinekamerTitel
						.setText(IdentifierUtil
								.getString(this,
										"zwembadmetmachinekamermetingstart"));
				// Objects in other groups start with the start panel plus the extended field panel
				// and the list area.
				_zwembadZonderMachinekamer.setVisibility(View.VISIBLE);
				_chkVullen.setVisibility(View.VISIBLE);
				_zwembadmetingItem.setVisibility(View.GONE);
				_zwembadmetingItemmetkamer.setVisibility(View.VISIBLE);
				_zwembadmetingItems.setVisibility(View.VISIBLE);
			}
		} else {
			// With inspections already recorded today, ZONDER MACHINEKAMER objects go straight to
			// the three-field item panel, the others keep both panels.
			_zwembadmetingItem.setVisibility(View.GONE);
			if (_beheerObject.getObjectgroep().equalsIgnoreCase(
					"ZONDER MACHINEKAMER")) {
				_zwembadmetingItem.setVisibility(View.VISIBLE);
				_zwembadZonderMachinekamer.setVisibility(View.GONE);
			} else {
				_zwembadmetingItemmetkamer.setVisibility(View.VISIBLE);
				_zwembadZonderMachinekamer.setVisibility(View.VISIBLE);
			}

			_zwembadmetingItems.setVisibility(View.VISIBLE);
		}

		// Legionella takes precedence over the group, so a legionella check always gets the
		// five-column table.
		if (_inspectietype.equals(inspectietypes.LEGIONELLACONTROLE)) {
			buildTableLayoutLegionella(inspecties);
		} else {
			if (metkamer) {
				buildTableLayout(inspecties);
			} else {

				// Only this branch creates the adapter, with header and rows drawn by
				// FillZonderMachineKamer since metkamer is false here.
				_arrayAdapter = new zwembaddataadapter(
						this, inspecties,
						ABSApplication().getApplicationSettings());
				_arrayAdapter.setMetMachinekamer(metkamer);
			}

		}

		checklistitemRepository repo = new checklistitemRepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// FillMetMachineKamer and FillZonderMachineKamer treat position 0 as the header, so the
		// first real inspection is shown with sequence number 1.
		List<baseobject> retinspecties = new ArrayList<baseobject>();
		retinspecties.add(new baseobject()); // add a dummy one to act as header
											// row.
		for (baseobject inspobj : inspecties) {
			inspectie inspectie = (inspectie) inspobj;
			List<baseobject> checklistitems = repo
					.AllFromObjectAndInspection(_objectId, inspobj.getId());
			inspectie.setChecklistItems(checklistitems);
			boolean add = false;
			// Values of a temporarily saved inspection are copied into the input fields; meter and
			// usage fields take the first value met in list order while they are still empty,
			// whatever the inspection's state.
			for (baseobject checklistitem : checklistitems) {
				checklistitem obj = (checklistitem) checklistitem;
				if (obj.getChecklist() != null) {
					editortypes editor = editortypes.geteditortype(obj
							.getChecklist().getEditortype());
					switch (editor) {
					case ZWEMBAD_TEMP:
						if (inspectie.getTempSave() == 1) {
							_txtTempMetKamer.setText(obj.getWaarde());
						}
						// TEMP, CHL and PH set add regardless of the temporary flag, so a finished
						// inspection is listed exactly when it has one of these three items.
						add = true;
						break;
					case ZWEMBAD_CHL:
						if (inspectie.getTempSave() == 1) {
							_txtChloorTotaal.setText(obj.getWaarde());
						}
						add = true;
						break;
					case ZWEMBAD_METERSTAND:
						if (_txtMeterstandWater.getText().length() == 0) {
							_txtMeterstandWater.setText(obj.getWaarde());
						}
						break;
					case ZWEMBAD_VERBRUIKWATER:
						if (_txtVerbruikWater.getText().length() == 0) {
							_txtVerbruikWater.setText(obj.getWaarde());
						}
						break;
					case ZWEMBAD_VERBRUIKCHLOOR:
						if (_txtVerbruikChloor.getText().length() == 0) {
							_txtVerbruikChloor.setText(obj.getWaarde());
						}
						break;
					case ZWEMBAD_VERBRUIKZUUR:
						if (_txtVerbruikZuur.getText().length() == 0) {
							_txtVerbruikZuur.setText(obj.getWaarde());
						}
						break;

					case ZWEMBAD_PH:
						if (inspectie.getTempSave() == 1) {
							_txtPHMetkamer.setText(obj.getWaarde());
						}
						add = true;
						break;

					case ZWEMBAD_CHLOOR_VRIJINLAAT:
						if (inspectie.getTempSave() == 1) {
							_txtChloorVrijinlaat.setText(obj.getWaarde());
							add = true;
						}
						break;
					case ZWEMBAD_CHLOOR_VRIJUITLAAT:
						if (inspectie.getTempSave() == 1) {
							_txtChloorVrijuitlaat.setText(obj.getWaarde());
							add = true;
						}
						break;
					case ZWEMBAD_CHLOOR_AUTOMAAT:
						if (inspectie.getTempSave() == 1) {
							_txtChloorAutomaat.setText(obj.getWaarde());
							add = true;
						}
						break;
					case ZWEMBAD_PH_AUTOMAAT:
						if (inspectie.getTempSave() == 1) {
							_txtPHAutomaat.setText(obj.getWaarde());
							add = true;
						}
						break;
					case ZWEMBAD_DOORZICHT:
						if (inspectie.getTempSave() == 1) {
							// The codes G, M and S match the ones saveMeting writes for the three
							// toggle buttons.
							if (obj.getWaarde().equals("G")) {
								_btnDoorzichtGoed.setChecked(true);
							} else {
								if (obj.getWaarde().equals("M")) {
									_btnDoorzichtMatig.setChecked(true);
								} else {
									if (obj.getWaarde().equals("S")) {
										_btnDoorzichtSlecht.setChecked(true);
									}
								}
							}
							add = true;
						}
						break;
					case ZWEMBAD_SCHOONMAKEN:
						if (inspectie.getTempSave() == 1) {
							_chkSchoonmaken
									.setChecked((obj.getWaarde().equals("1")));
							add = true;
						}
						break;
					case ZWEMBAD_VULLEN:
						if (inspectie.getTempSave() == 1) {
							_chkVullen
									.setChecked((obj.getWaarde().equals("1")));
							add = true;
						}
						break;
					case ZWEMBAD_FILTERSPOELEN:
						if (inspectie.getTempSave() == 1) {
							_chkFilterSpoelen
									.setChecked(obj.getWaarde().equals("1"));
							add = true;
						}
						break;
					case ZWEMBAD_BODEMGEREINIGD:
						if (inspectie.getTempSave() == 1) {
							_chkBodemGereinigd
									.setChecked(obj.getWaarde().equals("1"));
							add = true;
						}
						break;
					case ZWEMBAD_FLOW_AFSLAG:
						if (inspectie.getTempSave() == 1) {
							_chkFlowAfslag
									.setChecked(obj.getWaarde().equals("1"));
							add = true;
						}
						break;
					default:
						break;
					}
				}
			}
			// A temporarily saved inspection is continued, not listed
			if (inspectie.getTempSave() == 1) {
				// Only a temporary save of the same inspection type is continued; others of a
				// different type are just left out of the list.
				if (inspectie.getInspectietype().equals(_inspectietype)) {
					inspectieItem = inspectie;
				}
				// Overrides any add set above, so a temporary save never appears as a row.
				add = false;
			}

			if (add) {
				retinspecties.add(inspectie);
			}
		}
		// Objects with the extended fields show their history in the TableLayout instead, so the
		// list is hidden for them.
		if (!metkamer) {
			_arrayAdapter.setBaseObjecten(retinspecties);

			_arrayAdapter.notifyDataSetChanged();
			_zwembadmetingItemsList.setAdapter(_arrayAdapter);
		} else {
			_zwembadmetingItemsList.setVisibility(View.GONE);
		}
		// Runs last because it depends on the visibilities and field texts set above.
		showhideGereedButton();
	}

	/**
	 * Switches to the legionella table, hides every row that does not belong to a legionella
	 * check, then appends one row per inspection with five text cells.
	 */
	private void buildTableLayoutLegionella(List<baseobject> inspecties) {

		_zwembadmetingItemTable.setVisibility(View.GONE);
		_zwembadmetingItemTableLegionella.setVisibility(View.VISIBLE);
		_zwembadZonderMachinekamer.setVisibility(View.GONE);
		findViewById(R.id.llTempMetKamer).setVisibility(View.GONE);
		findViewById(R.id.llMeterstandWater).setVisibility(View.GONE);
		findViewById(R.id.llVerbruikwater).setVisibility(View.GONE);
		findViewById(R.id.llVerbruikchloor).setVisibility(View.GONE);
		findViewById(R.id.llVerbruikZuur).setVisibility(View.GONE);
		findViewById(R.id.llChloorVrijInlaat).setVisibility(View.GONE);
		findViewById(R.id.llChloorAutomaat).setVisibility(View.GONE);
		findViewById(R.id.llPHAutomaat).setVisibility(View.GONE);
		findViewById(R.id.llDoorzicht).setVisibility(View.GONE);
		findViewById(R.id.llFilterSpoelen).setVisibility(View.GONE);
		findViewById(R.id.llBodemGereinigd).setVisibility(View.GONE);
		findViewById(R.id.llFlowAfslag).setVisibility(View.GONE);

		// Keeps the first two children and drops earlier rows. When called again after a save
		// added one inspection, the list is one longer than the rows drawn before: 3 rows drawn (5
		// children), list now 4, removeViews(2, 3).
		if (_zwembadmetingItemTableLegionella.getChildCount() > 2)
			_zwembadmetingItemTableLegionella.removeViews(2,
					(inspecties.size() - 1));
		checklistitemRepository repo = new checklistitemRepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// Write the data columns
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams rparams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The save-and-next row always shows; the other button row appears only once two or more
		// inspections exist today.
		if (inspecties.size() < 2) {
			findViewById(R.id.buttonRowBewaarVolgende).setVisibility(
					View.VISIBLE);
			findViewById(R.id.buttonRow).setVisibility(View.GONE);
		} else {
			findViewById(R.id.buttonRowBewaarVolgende).setVisibility(
					View.VISIBLE);
			findViewById(R.id.buttonRow).setVisibility(View.VISIBLE);
		}
		for (baseobject inspobj : inspecties) {
			inspectie inspectie = (inspectie) inspobj;
			List<baseobject> checklistitems = repo.AllFromObjectAndInspection(
					_objectId, inspobj.getId());
			inspectie.setChecklistItems(checklistitems);
			// Cell 0 is the number, cells 1 to 4 come from getChecklistItemIndexLegionella; cells
			// with no matching item keep "-".
			String[] row = {"-","-","-","-","-"};
			// Numbers ascend in list order, unlike buildTableLayout: three inspections give 1, 2,
			// 3.
			row[0] = String.valueOf((inspecties.indexOf(inspobj) + 1));
			int cellindex = 0;

			for (baseobject checklistitem : checklistitems) {
				checklistitem obj = (checklistitem) checklistitem;
				cellindex = getChecklistItemIndexLegionella(editortypes
						.geteditortype(obj.getChecklist().getEditortype()));

				// Index 0 marks an item with no column here, which also keeps the number cell from
				// being overwritten.
				if (cellindex > 0) {
					row[cellindex] = obj.getWaarde();
					// A blank or whitespace-only value is shown as "-" so empty cells look the
					// same as missing ones.
					if (row[cellindex].trim().length() == 0) {
						row[cellindex] = "-";
					}
				}
			}
			// Row id is the inspection's position in the list, found with indexOf.
			TableRow tbrow = new TableRow(this);
			tbrow.setId(inspecties.indexOf(inspobj));
			tbrow.setBackgroundColor(Color.WHITE);

			tbrow.setLayoutParams(params);
			_zwembadmetingItemTableLegionella.addView(tbrow, params);
			for (int i = 0; i < 5; i++) {
				if (i <= 9) {
					TextView t1v = new TextView(this);
					t1v.setId(inspecties.indexOf(inspobj) + 111);
					t1v.setText(row[i]);
					t1v.setTextSize(9);
					t1v.setTextColor(Color.BLACK);
					t1v.setPadding(5, 5, 5, 5);
					t1v.setLayoutParams(rparams);

					tbrow.addView(t1v);
				} else {
					CheckBox cb = new CheckBox(this);
					cb.setId(inspecties.indexOf(inspobj) + 111);
					cb.setLayoutParams(rparams);
					cb.setTextSize(9);
					cb.setEnabled(false);
					if (row[i].equals("1")) {
						cb.setChecked(true);
					}
					tbrow.addView(cb);
				}

			}
			TextView t1v = new TextView(this);
			t1v.setId(inspecties.indexOf(inspobj) + 112);
			t1v.setText("");

			t1v.setTextColor(Color.BLACK);
			t1v.setPadding(5, 5, 5, 5);
			t1v.setLayoutParams(rparams);
		}
	}

	/**
	 * Draws one 14-cell row per finished inspection for objects with the extended fields;
	 * temporarily saved inspections are skipped because their values are already in the input
	 * fields.
	 */
	private void buildTableLayout(List<baseobject> inspecties) {

		checklistitemRepository repo = new checklistitemRepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// Write the data columns
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams rparams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (baseobject inspobj : inspecties) {
			inspectie inspectie = (inspectie) inspobj;

			if (inspectie.getTempSave() != 1) {

				List<baseobject> checklistitems = repo
						.AllFromObjectAndInspection(_objectId, inspobj.getId());
				inspectie.setChecklistItems(checklistitems);
				String[] row = {"-","-","-","-","-","-","-","-","-","-","-","-","-","-"};
				// Numbers descend in list order: three inspections give 3, 2, 1, so the first one
				// in the list has the highest number.
				row[0] = String.valueOf((inspecties.size() - inspecties
						.indexOf(inspobj)));

				SimpleDateFormat time = new SimpleDateFormat("HH:mm",
						Locale.getDefault());
				// Any exception while formatting the date leaves the "-" placeholder in the time
				// column.
				try {

					row[1] = String.format("%s", time.format(inspectie
							.getDatum()));
				} catch (Exception e) {
					// Do nothing, no valid inspection date
				}

				int cellindex = 0;
				for (baseobject checklistitem : checklistitems) {
					checklistitem obj = (checklistitem) checklistitem;
					// Items without a checklist have no editor type and get no column.
					if (obj.getChecklist() != null) {
						cellindex = getChecklistItemIndex(editortypes
								.geteditortype(obj.getChecklist()
										.getEditortype()));

						if (cellindex > 0) {
							row[cellindex] = obj.getWaarde();
							if (row[cellindex].trim().length() == 0) {
								row[cellindex] = "-";
							}
						}
					}
				}

				TableRow tbrow = new TableRow(this);

				tbrow.setId(inspecties.indexOf(inspobj));
				tbrow.setBackgroundColor(Color.WHITE);

				tbrow.setLayoutParams(params);
				_zwembadmetingItemTable.addView(tbrow, params);

				// Cells 0 to 10 are text; 11 to 13 hold the FILTERSPOELEN, BODEMGEREINIGD and
				// FLOW_AFSLAG values as disabled checkboxes, checked when the value is "1".
				for (int i = 0; i < 14; i++) {
					if (i <= 10) {
						TextView t1v = new TextView(this);
						t1v.setId(inspecties.indexOf(inspobj) + 111);
						t1v.setText(row[i]);
						t1v.setTextSize(9);
						t1v.setTextColor(Color.BLACK);
						t1v.setPadding(5, 5, 5, 5);
						t1v.setLayoutParams(rparams);

						tbrow.addView(t1v);
					} else {
						CheckBox cb = new CheckBox(this);
						cb.setId(inspecties.indexOf(inspobj) + 111);
						cb.setLayoutParams(rparams);
						cb.setTextSize(9);
						cb.setEnabled(false);
						if (row[i].equals("1")) {
							cb.setChecked(true);
						}
						tbrow.addView(cb);
					}

				}
				TextView t1v = new TextView(this);
				t1v.setId(inspecties.indexOf(inspobj) + 112);
				t1v.setText("");

				t1v.setTextColor(Color.BLACK);
				t1v.setPadding(5, 5, 5, 5);
				t1v.setLayoutParams(rparams);
			}
		}
	}

	/**
	 * Maps an editor type to its cell in the five-cell legionella row; 0 means the item has no
	 * column, since cell 0 holds the number.
	 */
	private int getChecklistItemIndexLegionella(editortypes subjecteditor) {
		int ctr = 0;
		switch (subjecteditor) {
		case ZWEMBAD_CHL:
			ctr = 2;
			break;
		case ZWEMBAD_PH:
			ctr = 4;
			break;
		case ZWEMBAD_CHLOOR_VRIJUITLAAT:
			ctr = 1;
			break;

		case ZWEMBAD_CHLOOR_GEBONDEN:
			ctr = 3;
			break;


		default:
			break;
		}

		return ctr;
	}

	/**
	 * Maps an editor type to its cell in the 14-cell row; cells 0 and 1 are number and time, so 0
	 * means no column. Indexes 11 to 13 become checkboxes in buildTableLayout.
	 */
	private int getChecklistItemIndex(editortypes subjecteditor) {
		int ctr = 0;
		switch (subjecteditor) {
		case ZWEMBAD_METERSTAND:
			ctr = 2;
			break;
		case ZWEMBAD_CHLOOR_VRIJINLAAT:
			ctr = 3;
			break;
		case ZWEMBAD_CHLOOR_VRIJUITLAAT:
			ctr = 4;
			break;
		case ZWEMBAD_CHL:
			ctr = 5;
			break;
		case ZWEMBAD_CHLOOR_GEBONDEN:
			ctr = 6;
			break;
		case ZWEMBAD_CHLOOR_AUTOMAAT:
			ctr = 7;
			break;
		case ZWEMBAD_PH:
			ctr = 8;
			break;
		case ZWEMBAD_PH_AUTOMAAT:
			ctr = 9;
			break;
		case ZWEMBAD_DOORZICHT:
			ctr = 10;
			break;
		case ZWEMBAD_FILTERSPOELEN:
			ctr = 11;
			break;
		case ZWEMBAD_BODEMGEREINIGD:
			ctr = 12;
			break;
		case ZWEMBAD_FLOW_AFSLAG:
			ctr = 13;
			break;
		default:
			break;
		}

		return ctr;
	}

	/**
	 * Each checkbox handler only re-evaluates whether Gereed should show; the values are read at
	 * save time.
	 */
	public void chkSchoonmaken_Clicked(View view) {
		showhideGereedButton();
	}

	public void chkVullen_Clicked(View view) {
		showhideGereedButton();
	}

	public void chkFilterSpoelen_Clicked(View view) {
		showhideGereedButton();
	}

	public void chkBodemGereinigd_Clicked(View view) {
		showhideGereedButton();
	}

	/**
	 * Saves with the temporary flag, so the inspection can be continued next time this screen
	 * opens, then navigates back.
	 */
	public void btnTempSave_Clicked(View view) {

		logger log = new logger(getApplicationContext());

		log.simpleHeader("btnTempSave_Clicked");
		// A legionella check saves nothing here; only the navigation below runs.
		if (!_inspectietype.equals(inspectietypes.LEGIONELLACONTROLE)) {

			if (_beheerObject.getObjectgroep().equalsIgnoreCase(
					"ZONDER MACHINEKAMER")) {
				// In the start panel of a ZONDER MACHINEKAMER object, a checked _chkVullen saves
				// only the checkbox items (alles false); otherwise the item panel is revealed
				// instead of saving.
				if (_zwembadmetingItem.getVisibility() == View.GONE) {
					if (_chkVullen.isChecked()) {
						saveMeting(false, true);
					} else {
						_zwembadmetingItem.setVisibility(View.VISIBLE);
						_zwembadmetingItems.setVisibility(View.VISIBLE);
						// In het geval dat er een meting wordt toegevoegd...
					}
				} else {
					saveMeting(true, true);
				}
			} else {
				saveMeting(true, true);
			}
			// The navigation below runs on every path, including the one that only reveals the
			// panels.
			showhideGereedButton();
		}
		// When the object id equals the speelplek id and the object type is a location type, the
		// user returns to the locations screen; otherwise the object is remembered as last item
		// and the objects screen opens.
		if (_objectId.equals(_speelplekId)
				&& objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
			intentManager mgr = new intentManager();
			mgr.startLocatiesActivity(navigationDirection.backward, this);
		} else {
			ABSApplication().getApplicationSettings().setLastItemId(_objectId);
			intentManager mgr = new intentManager();
			mgr.startObjectenActivity(navigationDirection.backward, this,
					_speelplekId, 0, false);
		}
	}

	/**
	 * Same flow as btnTempSave_Clicked but saves a finished inspection, which marks it modified
	 * and, with live updates on, starts synchronisation.
	 */
	public void btnGereed_Clicked(View view) {

		logger log = new logger(getApplicationContext());
		log.simpleHeader("btnGereed_Clicked");

		if (!_inspectietype.equals(inspectietypes.LEGIONELLACONTROLE)) {
			if (_beheerObject.getObjectgroep().equalsIgnoreCase(
					"ZONDER MACHINEKAMER")) {
				if (_zwembadmetingItem.getVisibility() == View.GONE) {
					if (_chkVullen.isChecked()) {
						// In het geval dat een zwembad verzoogd wordt om
						// gevuld
						saveMeting(false, false);
					} else {
						_zwembadmetingItem.setVisibility(View.VISIBLE);
						_zwembadmetingItems.setVisibility(View.VISIBLE);
						// In het geval dat er een meting wordt toegevoegd...
					}
				} else {
					saveMeting(true, false);
				}
			} else {
				saveMeting(true, false);
			}
			showhideGereedButton();
		}
		if (_objectId.equals(_speelplekId)
				&& objecttypes.getObjecttype(_objecttypeId).isLocatie()) {
			intentManager mgr = new intentManager();
			mgr.startLocatiesActivity(navigationDirection.backward, this);
		} else {
			ABSApplication().getApplicationSettings().setLastItemId(_objectId);
			intentManager mgr = new intentManager();
			mgr.startObjectenActivity(navigationDirection.backward, this,
					_speelplekId, 0, false);
		}
	}

	/**
	 * Writes inspectieItem and its checklist items from the fields. alles false skips TEMP, PH and
	 * CHL while the extended panel is hidden; tempsave chooses between a continued draft and a
	 * finished inspection.
	 */
	private void saveMeting(boolean alles, boolean tempsave) {
		logger log = new logger(getApplicationContext());

		log.simpleHeader("saveMeting");

		inspectierepository inspRepo = new inspectierepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// A continued draft keeps its id so its rows are overwritten; otherwise the repository
		// supplies the next free id.
		int inspectiid = 0;
		if (inspectieItem != null) {
			inspectiid = inspectieItem.getId();
		} else {
			inspectiid = inspRepo.getNextId();
		}

		if (inspectieItem == null) {
			inspectieItem = new inspectie();
		}

		inspectieItem.setActief(1);
		inspectieItem.setConformnorm(conformnormtypes.UNKNOWN);
		inspectieItem.setDatum(new Date());
		inspectieItem.setGebruiker(ABSApplication().getApplicationSettings()
				.getGebruiker().getNaam());
		inspectieItem.setOpmerking("");
		inspectieItem.setSpeeltoestelId(_objectId);
		inspectieItem.setInspectietype(_inspectietype);
		inspectieItem.setId(inspectiid);
		// Draft: modified 0 and tempSave 1, so bindview loads it back into the fields; finished:
		// modified 1 and tempSave 0.
		if (tempsave) {
			inspectieItem.setModified(0);
			inspectieItem.setTempSave(1);
		} else {
			inspectieItem.setModified(1);
			inspectieItem.setTempSave(0);
		}

		inspectieoverzichtcontroller controller = new inspectieoverzichtcontroller(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// The inspection is saved first; deleting its checklist items next means re-saving a draft
		// replaces the old items instead of adding duplicates.
		controller.saveInspectie(inspectieItem);
		checklistitemRepository repo1 = new checklistitemRepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// Delete ALL the checklistitems for this object and visit
		repo1.deleteallforinspection(_objectId,
				inspectieItem.getId());

		// The object is reloaded to find its group, which names the lookup list that selects the
		// checklist.
		beheerobject beheerobject = _controller.getBeheerObject(_objectId,
				_objecttypeId);
		lookuplijst obgrpLijst = _controller.getLookupLijstByName(
				beheerobject.getObjectgroep(), lookuptypes.ZWEMBADOBJECTGROEPEN);
		// Stays null when the group has no entry in ZWEMBADOBJECTGROEPEN, and is passed on as
		// null.
		Integer lijstid = null;
		if (obgrpLijst != null) {
			lijstid = obgrpLijst.getId();
		}

		List<baseobject> checklistitems = _controller.GetAllChecklistitems(
				objecttypes.getObjecttype(_objecttypeId), _objectId, lijstid,
				null);
		if (checklistitems != null) {

			for (baseobject obj : checklistitems) {
				checklistitem model = (checklistitem) obj;
				String checklistitemnaam = model.getChecklist().getNaam();
				editortypes editor = editortypes.geteditortype(model
						.getChecklist().getEditortype());
				String veldwaarde = "";
				boolean save = false;
				// Checkbox items of the start panel are always saved; items of the extended panel
				// only while that panel is visible; TEMP, PH and CHL take their value from
				// whichever panel is showing.
				switch (editor) {
				case ZWEMBAD_SCHOONMAKEN:
					if (_chkSchoonmaken.isChecked()) {
						veldwaarde = "1";
					} else {
						veldwaarde = "0";
					}
					save = true;

					break;
				case ZWEMBAD_VULLEN:
					if (_chkVullen.isChecked()) {
						veldwaarde = "1";
					} else {
						veldwaarde = "0";
					}
					save = true;

					break;
				case ZWEMBAD_FLOW_AFSLAG:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						if (_chkFlowAfslag.isChecked()) {
							veldwaarde = "1";
						} else {
							veldwaarde = "0";
						}
						save = true;
					}

					break;
				case ZWEMBAD_BODEMGEREINIGD:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						if (_chkBodemGereinigd.isChecked()) {
							veldwaarde = "1";
						} else {
							veldwaarde = "0";
						}
						save = true;
					}

					break;
				case ZWEMBAD_FILTERSPOELEN:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {

						if (_chkFilterSpoelen.isChecked()) {
							veldwaarde = "1";
						} else {
							veldwaarde = "0";
						}
						save = true;
					}

					break;
				case ZWEMBAD_TEMP:
					// With the extended panel hidden the three-field item panel is the source, and
					// only when alles is true.
					if (_zwembadmetingItemmetkamer.getVisibility() == View.GONE) {
						if (alles) {
							veldwaarde = _txtTemp.getText().toString();
							save = true;
						}
					} else {
						veldwaarde = _txtTempMetKamer.getText().toString();
						save = true;
					}

					break;
				case ZWEMBAD_PH:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.GONE) {
						if (alles) {
							veldwaarde = _txtPH.getText().toString();
							save = true;
						}
					} else {
						veldwaarde = _txtPHMetkamer.getText().toString();
						save = true;
					}

					break;
				case ZWEMBAD_CHL:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.GONE) {
						if (alles) {
							veldwaarde = _txtCHL.getText().toString();
							save = true;
						}
					} else {
						veldwaarde = _txtChloorTotaal.getText().toString();
						save = true;
					}

					break;
				case ZWEMBAD_CHLOOR_VRIJINLAAT:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtChloorVrijinlaat.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_CHLOOR_VRIJUITLAAT:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtChloorVrijuitlaat.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_CHLOOR_GEBONDEN:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						// Recomputed right before reading, so the stored value matches the current
						// total and outlet fields even if they changed without a text event.
						CalculateGebonden();
						veldwaarde = _txtChloorGebonden.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_CHLOOR_AUTOMAAT:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtChloorAutomaat.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_PH_AUTOMAAT:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtPHAutomaat.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_METERSTAND:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtMeterstandWater.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_VERBRUIKWATER:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtVerbruikWater.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_VERBRUIKCHLOOR:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtVerbruikChloor.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_VERBRUIKZUUR:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						veldwaarde = _txtVerbruikZuur.getText().toString();
						save = true;
					}
					break;
				case ZWEMBAD_DOORZICHT:
					if (_zwembadmetingItemmetkamer.getVisibility() == View.VISIBLE) {
						// If no toggle is checked the value stays an empty string but is still
						// saved.
						if (_btnDoorzichtGoed.isChecked()) {
							veldwaarde = "G";
						} else {
							if (_btnDoorzichtMatig.isChecked()) {
								veldwaarde = "M";
							} else {
								if (_btnDoorzichtSlecht.isChecked()) {
									veldwaarde = "S";
								}
							}
						}
						save = true;
					}
					break;
				default:
					break;
				}
				// Each saved item gets a fresh id from the repository and is linked to the
				// inspection saved above.
				if (save) {

					model.setId(repo1.getNextId());
					model.setInspectieId(inspectieItem.getId());
					model.setWaarde(veldwaarde);
					// Sla ook de niet-gecheckte punten op, zodat deze zonder
					// veldwaarde getoond kunnen worden.
					repo1.savechecklistitem(model);
				}
			}
		}

		beheerobjectrepository borepo = new beheerobjectrepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());

		// Marks the object as maintained now and modified, when it is found.
		beheerobject bo = (beheerobject) borepo.get(_objectId);
		if (bo != null) {
			bo.setLaatsteOnderhoudDatum(new Date());
			bo.setModified(1);
			borepo.savebeheerobject(bo);
		}

		inspectielog log123 = new inspectielog();
		inspectielogrepository irepo1 = new inspectielogrepository(
				getApplicationContext(), ABSApplication()
						.getApplicationSettings());
		// The log entry is flagged modified only when live updates are on.
		log123.setId(irepo1.getNextId());
		log123.setObject_Id(_objectId);
		if (ABSApplication().getApplicationSettings().get_liveUpdates()) {
			log123.setModified(1);
		} else {
			log123.setModified(0);
		}
		log123.setInspectieType("Meting");

		irepo1 = new inspectielogrepository(getApplicationContext(),
				ABSApplication().getApplicationSettings());
		irepo1.saveInspectielog(log123);

		// Only a finished save with live updates on syncs the logs and starts the inspection sync;
		// drafts stay local.
		if (ABSApplication().getApplicationSettings().get_liveUpdates()) {
			if (!tempsave) {
				irepo1 = new inspectielogrepository(getApplicationContext(),
						ABSApplication().getApplicationSettings());
				irepo1.syncAllinspectieLogs(null);
				ABSApplication().getApplicationSettings().startSyncInspecties();
			}
		}
		log.simpleHeader("Save inspectieItem");
		log.simpleObject(inspectieItem);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Every keystroke in any watched field re-checks the Gereed button and recomputes the bound
	 * value.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		showhideGereedButton();

		CalculateGebonden();
	}

	/**
	 * Sets _txtChloorGebonden to total minus outlet value. Example: "1.25" and "0.5" give 0.75,
	 * shown as "0.8"; an empty or unparsable field counts as 0, so "1.2" and "" give "1.2".
	 */
	private void CalculateGebonden() {
		if (_txtChloorGebonden != null && _txtChloorTotaal != null
				&& _txtChloorVrijuitlaat != null) {
			Double totaal = GetDoubleValue(_txtChloorTotaal.getText()
					.toString());
			Double vrij = GetDoubleValue(_txtChloorVrijuitlaat.getText()
					.toString());
			Double gebondenValue = totaal - vrij;
			if (_txtChloorGebonden.getText().toString() != String
					.valueOf(gebondenValue)) {
				// String.format uses the default locale, so the decimal separator follows the
				// device setting.
				_txtChloorGebonden.setText(String.format("%.1f", gebondenValue));
			}
		}
	}

	/**
	 * Returns 0.0 for null or any text Double.parseDouble rejects, such as an empty string or
	 * "1,5"; surrounding spaces are accepted.
	 */
	private Double GetDoubleValue(String text) {
		Double retval = 0.0;
		try {
			if (text != null) {
				retval = Double.parseDouble(text);
			}
		} catch (Exception ex) {
			// Do nothing, conversion error
		}
		return retval;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Makes the three toggles act as one choice: all are cleared and the clicked one is set, so
	 * exactly one stays checked even when the clicked one was already checked.
	 */
	public void btnDoorzicht_Clicked(View view) {
		_btnDoorzichtMatig.setChecked(false);
		_btnDoorzichtSlecht.setChecked(false);
		_btnDoorzichtGoed.setChecked(false);
		ToggleButton thebutton = (ToggleButton) view;
		thebutton.setChecked(true);
	}

	/**
	 * Stores the current legionella values as a new finished inspection, resets the entry fields
	 * to "0" and redraws the table so the next sample can be entered.
	 */
	public void btnBewaarVolgende_Clicked(View view) {
		logger log = new logger(getApplicationContext());

		log.simpleHeader("btnBewaarVolgende");

		// Clearing the continued inspection makes saveMeting take a new id instead of overwriting
		// the previous sample.
		inspectieItem = null;
		saveMeting(true, false);
		_txtChloorVrijuitlaat.setText("0");
		_txtChloorTotaal.setText("0");
		_txtChloorGebonden.setText("0");
		_txtPHMetkamer.setText("0");
		// The list is fetched again so the table includes the inspection just saved.
		buildTableLayoutLegionella(_controller.getInspectiesOfToday(_objectId,
				_inspectietype));
	}


	/**
	 * Writes the column titles into the header row's labels; labels missing from the view are
	 * skipped by setTextViewValue.
	 */
	private void FillHeaderMetMachineKamer(View view) {
		setTextViewValue(view, R.id.labelVolgnummer, "VolgNr");
		setTextViewValue(view, R.id.labelTijd, "Tijd");

		setTextViewValue(view, R.id.lblChlInlaat, "inlaat");
		setTextViewValue(view, R.id.lblChlUitlaat, "uitlaat");
		setTextViewValue(view, R.id.lblChlTotaal, "totaal");
		setTextViewValue(view, R.id.lblChlGeb, "geb.");
		setTextViewValue(view, R.id.lblChlAutom, "autom.");

		setTextViewValue(view, R.id.lblPh, "Ph.");
		setTextViewValue(view, R.id.lblPhAutom, "autom.");

		setTextViewValue(view, R.id.lblFilter, "Filter");
		setTextViewValue(view, R.id.lblDoorzicht, "Doorz.");
		setTextViewValue(view, R.id.lblBodem, "Bodem");
		setTextViewValue(view, R.id.lblFlow, "Flow.");
	}

	/**
	 * Ignores ids the given view does not contain, so row layouts without some labels do not fail.
	 */
	private void setTextViewValue(View view, int id, String value) {
		TextView textView = (TextView) view.findViewById(id);
		if (textView != null) {
			textView.setText(value);
		}
	}

	/**
	 * Renders one list row for the extended layout; position 0 shows the header, other positions
	 * render the adapter item at that position.
	 */
	private void FillMetMachineKamer(int position, View view) {

		LinearLayout headRow = (LinearLayout) view.findViewById(R.id.header);
		if (position == 0) {
			// Position 0 is the header row
			headRow.setVisibility(View.VISIBLE);
			FillHeaderMetMachineKamer(view);
		} else {

			// Every label is reset first because ListView recycles row views, and a reused view
			// would otherwise keep values from another inspection.
			setTextViewValue(view, R.id.labelVolgnummer, "-");
			setTextViewValue(view, R.id.labelTijd, "-");
			setTextViewValue(view, R.id.lblChlInlaat, "-");
			setTextViewValue(view, R.id.lblChlUitlaat, "-");
			setTextViewValue(view, R.id.lblChlTotaal, "-");
			setTextViewValue(view, R.id.lblChlGeb, "-");
			setTextViewValue(view, R.id.lblChlAutom, "-.");
			setTextViewValue(view, R.id.lblPh, "-");
			setTextViewValue(view, R.id.lblPhAutom, "-");
			setTextViewValue(view, R.id.lblFilter, "Nee");
			setTextViewValue(view, R.id.lblDoorzicht, "Nee");
			setTextViewValue(view, R.id.lblBodem, "Nee");
			setTextViewValue(view, R.id.lblFlow, "Nee");
			headRow.setVisibility(View.GONE);
			inspectie inspectie = (inspectie) _arrayAdapter.getItem(position);
			// The sequence number is the list position, which starts at 1 because position 0 is
			// the header placeholder.
			setTextViewValue(view, R.id.labelVolgnummer,
					String.valueOf(position));

			SimpleDateFormat time = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			try {
				setTextViewValue(view, R.id.labelTijd,
						String.format("%s", time.format(inspectie.getDatum())));
			} catch (Exception e) {
				// ... nothing happens here...
			}

			for (baseobject checklistitem : inspectie.getChecklistItems()) {
				checklistitem obj = (checklistitem) checklistitem;
				if (obj != null) {
					int labelviewId = 0;
					editortypes type = editortypes.geteditortype(obj
							.getChecklist().getEditortype());
					labelviewId = getLabelId(type);

					if (labelviewId > 0) {
						// The three yes/no items show "Ja" only for value "1" and "Nee" otherwise;
						// other items show their raw value.
						boolean showjaneeitem = false;
						switch (type) {
						case ZWEMBAD_FLOW_AFSLAG:
						case ZWEMBAD_BODEMGEREINIGD:
						case ZWEMBAD_FILTERSPOELEN:
							showjaneeitem = true;
							break;
						default:
							break;
						}

						if (showjaneeitem) {
							setTextViewValue(view, labelviewId,
									"1".equals(obj.getWaarde()) ? "Ja" : "Nee");
						} else {
							setTextViewValue(view, labelviewId, obj.getWaarde());
						}
					}
				}
			}
		}
	}

	/**
	 * Maps an editor type to the label that shows it in a row; 0 means the item is not shown, as
	 * for ZWEMBAD_METERSTAND.
	 */
	private int getLabelId(editortypes type) {
		int labelviewId = 0;
		switch (type) {
		case ZWEMBAD_CHLOOR_VRIJINLAAT:
			labelviewId = R.id.lblChlInlaat;
			break;
		case ZWEMBAD_CHLOOR_VRIJUITLAAT:
			labelviewId = R.id.lblChlUitlaat;
			break;
		case ZWEMBAD_CHLOOR_GEBONDEN:
			labelviewId = R.id.lblChlGeb;
			break;
		case ZWEMBAD_CHLOOR_AUTOMAAT:
			labelviewId = R.id.lblChlAutom;
			break;
		case ZWEMBAD_CHL:
			labelviewId = R.id.lblChlTotaal;
			break;

		case ZWEMBAD_PH:
			labelviewId = R.id.lblPh;
			break;
		case ZWEMBAD_PH_AUTOMAAT:
			labelviewId = R.id.lblPhAutom;
			break;

		case ZWEMBAD_FILTERSPOELEN:
			labelviewId = R.id.lblFilter;
			break;
		case ZWEMBAD_DOORZICHT:
			labelviewId = R.id.lblDoorzicht;
			break;
		case ZWEMBAD_BODEMGEREINIGD:
			labelviewId = R.id.lblBodem;
			break;
		case ZWEMBAD_FLOW_AFSLAG:
			labelviewId = R.id.lblFlow;
			break;

		default:
			break;
		}
		return labelviewId;
	}

	/**
	 * Renders one row of the three-field layout: position 0 as header, others as number, time,
	 * temperature, PH and CHL of that inspection.
	 */
	private void FillZonderMachineKamer(int position, View view) {
		TextView mVolgnummer = (TextView) view.findViewById(R.id.labelVolgnummer);
		TextView mTijd = (TextView) view.findViewById(R.id.labelTijd);

		TextView mTemp = (TextView) view.findViewById(R.id.labelTemp);
		TextView mPh = (TextView) view.findViewById(R.id.labelPh);
		TextView mChl = (TextView) view.findViewById(R.id.labelChl);

		if (position == 0) {
			// Position 0 is the header row
			mVolgnummer.setText("VolgNr");
			mTijd.setText("Tijd");
			mTemp.setText("Temp.");

			mPh.setText("PH");
			mChl.setText("Chl.");
		} else {
			inspectie inspectie = (inspectie) _arrayAdapter.getItem(position);
			// Placeholders are set before the real values because recycled row views keep the
			// previous row's text.
			mVolgnummer.setText("-");
			mTijd.setText("--:--");
			mTemp.setText("- °c");
			mPh.setText("-.-");
			mChl.setText("-.-");

			mVolgnummer.setText(String.valueOf(position));

			SimpleDateFormat time = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			try {
				mTijd.setText(String.format("%s",
						time.format(inspectie.getDatum())));
			} catch (Exception e) {
				// ... nothing happens here...
			}
			for (baseobject checklistitem : inspectie.getChecklistItems()) {
				checklistitem obj = (checklistitem) checklistitem;
				if (obj != null) {
					editortypes type = editortypes.geteditortype(obj
							.getChecklist().getEditortype());

					switch (type) {
					case ZWEMBAD_TEMP:
						// Only the temperature gets a unit suffix; a missing item leaves "- °c".
						mTemp.setText(obj.getWaarde() + " °c");

						break;

					case ZWEMBAD_CHL:
						mChl.setText(obj.getWaarde());
						break;

					case ZWEMBAD_PH:
						mPh.setText(obj.getWaarde());
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Non-static inner adapter, so getView can call the activity's Fill methods, which read the
	 * rows back through _arrayAdapter.
	 */
	public class zwembaddataadapter extends baselistdataadapter {
		private boolean _asc;
		private boolean _metmachinekamer;

		public boolean getAsc() {
			return (_asc);
		}

		public void setAsc(boolean asc) {
			_asc = asc;
		}
		public void setMetMachinekamer(boolean metmachinekamer) {
			_metmachinekamer = metmachinekamer;
		}

		public boolean getMetMachinekamer() {
			return (_metmachinekamer);
		}
		public zwembaddataadapter(Activity context, List<baseobject> objecten,
				applicationsettings settings) {

			super(context, objecten, settings);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled view is supplied; the layout is chosen from
			// _metmachinekamer, which must be set before the list is shown.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) ZwembadMetingItemActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (_metmachinekamer) {
					convertView = inflater.inflate(
							R.layout.zwembadmetingitemmetkamer, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.zwembadmetingitem,
							parent, false);
				}
			}
			// Filling runs for both new and recycled views, and the Fill methods reset every label
			// before writing.
			if (_metmachinekamer) {
				FillMetMachineKamer(position, convertView);
			} else {
				FillZonderMachineKamer(position, convertView);

			}
			return convertView;
		}
	}
}

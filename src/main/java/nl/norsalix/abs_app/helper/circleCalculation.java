package nl.norsalix.abs_app.helper;

import java.util.HashMap;

/**
 * Finds the circle through three points by solving x² + y² + D·x + E·y + F = 0 with a 3x4
 * augmented matrix [x, y, 1 | -(x² + y²)] in reduced echelon form. Example: (0,0), (2,0), (0,2)
 * give D = -2, E = -2, F = 0, so centre (1,1) and radius √2 ≈ 1.41.
 */
public class circleCalculation {
	
	// algemene variabelen
	private double
	factor = 100, //rounding factor!
	colMax, //number of columns of the matrix
	rowMax, //number of rows of the matrix
	celR, //rounded value for the cel
	celRound, //rounded value for the cel in mxShow
	oplosA, //A variable in the equation
	oplosB, //B variable in the equation
	oplosC; //C variable variable in the equation
	
	// variabelen uit validPoints
	double
	coorA1, //equal to pointA.x
	coorA2, //equal to pointA.y
	coorB1, //equal to pointB.x
	coorB2, //equal to pointB.y
	coorC1, //equal to pointC.x
	coorC2; //equal to pointC.y

	private circlePoint
	_puntA = null,
	_puntB = null,
	_puntC = null;

	private boolean inpFlag;

	private double
		oplosx, //result for the x value of the equation, rounded
		oplosy; //result for the y value of the equation, rounded
	
	// variabelen uit mxSetup
	private double ixMax; //the total amount of cels in the matrix

	private double ixList;
	/**
	 * Cells keyed by 0-based row, then 0-based column. The rows are first created in checkRechte;
	 * mxFill only writes into existing rows, so it depends on checkRechte having run.
	 */
	private HashMap<Double, HashMap<Double, Double>> mxCel = new HashMap<Double, HashMap<Double, Double>>();

	// variabelen uit mxFill
	private Double cel; //variable for value of the current cel


	// variabelen uit mxRed

	private boolean strijdFlag; //true when equation has no result (false when has result)
	private double rowSumR; //rounded sum of the absolute values of the row, without the last column
	private double eindCelR; //rounded value for number of last cel in row


	// variabelen uit reduction

	private double pivotCol; //current column where reduction takes place
	private Double pivotCel; //current value of pivot cel

	// variabelen uit echelon
	private double pivotRow; //current row for reduction

	// condities van row- og collumOperaties
	private double row1; //row of first operation
	private double row2; //row of second operation
	private double rn; //value for either row1 or row2 to get multiplied (first operation)
	private Double rq; //value for either row1 or row2 to get divided (first operation)

	double ixRow; //number of row in which calculation takes place

	// condities van kolomOperties
	double ixCol; //The current column in which the calculation takes place
	private Double cel1; //hoofd cel waarvan het resultaat de nieuwe waarde wordt in deze cel
	private Double cel2; //cel waarvan de waarde n/q vermenigvuldigt wordt van deze cel wordt

	// variabelen uit verschillende operaties
	HashMap<Double, Double> myMapOplos = new HashMap<Double, Double>();
	private Double oplos1;
	private double oplos1R;
	private Double oplos2;
	private double oplos2R;
	private Double oplos3;
	private double oplos3R;

	// variabelen uit toonOplos
    private double	radius, // radius
			radiusR,// rounded radius
			oplosxR, //rounded oplosx
			oplosyR, //rounded oplosy
			oplosxR2, // rounded square of oplosxR
			oplosyR2, // rounded square of oplosyR
			oplosz, // number 3 in the equation (x  + y + z= 0)
			oploszR; //rounded oplosz
	
	private Object formule, sjabloon7;

	private boolean divideFlag; //to determine if columnOperation is allowed!!!


	// 1.0 methods of public interface

	public circlePoint[] calculate(circlePoint puntA, circlePoint puntB, circlePoint puntC) {
        // Returns null for invalid points (NaN, duplicates or all on one line), otherwise 10
        // points on the circle. Order matters: toonVgl fills oplosA to oplosC before mxFill copies
        // them, and mxShow copies the reduced matrix before toonOplos reads it.
        _puntA = puntA;
        _puntB = puntB;
        _puntC = puntC;

        mxSetup();

        // check valid points
        validPoints();

		// if points are invalid stop processing
		if (!inpFlag) return null;

		// fill matrix
		toonVgl();
		mxFill();

		// execute calculation
		echelon();
		reduction();

		// retrieve results
		mxShow(); //generate full matrix for drawing later
		mxBlue();
        toonOplos();
        toonCirkel();
        circlePoint[] circleResults = createCirkel();

		return circleResults;
	}

	// 2.0 method to create points on the screen
    private circlePoint[] createCirkel() {
        int segments = 10;
        circlePoint[] circlePoints = new circlePoint[segments];
        for (int i = 0; i < segments; i++) {
            double angle = ((double) i / (double) segments) * 360.0;
            angle = Math.toRadians(angle);
            double x = oplosx + radius * Math.cos(angle);
            double y = oplosy + radius * Math.sin(angle);
            circlePoints[i] = new circlePoint(x, y);
        }
        return circlePoints;
    }

	// 3.0 helper methods
	void toonCirkel() {}

	void initValues() {}

	/**
	 * Indices 3, 7 and 11 are the last column of rows 1 to 3, i.e. D, E and F after reduction.
	 */
	void toonOplos() {
		oplos1 = myMapOplos.get(3.0);
		oplos2 = myMapOplos.get(7.0);
		oplos3 = myMapOplos.get(11.0);

		oplos1R = ((double)Math.round(oplos1 * factor)) / factor;
		oplos2R = ((double)Math.round(oplos2 * factor)) / factor;
		oplos3R = ((double)Math.round(oplos3 * factor)) / factor;

		//examples of negative numbers (1 decimal) with the Math.Round method:
		//-352.5 becomes -352
		//-352.52 becomes -353
		//dus positieve en negatieve getallen gedragen zich anders waart de afprongingsregel betreft!

		//ALLEEN OPLOSX EN OPLOSY worden naar echte coordinaten omgezet
		oplosx = ((double)Math.round(oplos1 / -2 * factor)) / factor;
		oplosy = ((double)Math.round(oplos2 / -2 * factor)) / factor;


		// r² = (D/2)² + (E/2)² - F, written with the centre coordinates; in the example 1 + 1 - 0
		// = 2.
		oplosz = ((double)Math.round((-oplos3 + oplosx * oplosx + oplosy * oplosy) * factor)) / factor;
		radius = ((double)Math.round(Math.sqrt(oplosz) * factor)) / factor;


		oplosxR = ((double)Math.round(oplosx * factor)) / factor;

		oplosyR = ((double)Math.round(oplosy * factor)) / factor;

		oploszR = ((double)Math.round(oplosz * factor)) / factor;

		radiusR = ((double)Math.round(radius * factor)) / factor;

		oplosxR2 = ((double)Math.round(oplosxR * oplosxR * factor)) / factor;

		oplosyR2 = ((double)Math.round(oplosyR * oplosyR * factor)) / factor;
	} // einde toonOplos

    private boolean validPoints() {
        // Cleared first so every early return makes calculate return null; the boolean result
        // itself is not used there.
        inpFlag = false;
        coorA1 = _puntA.getX();
        coorA2 = _puntA.getY();

        // coordinaten van puntA zijn niet correct
        if (Double.isNaN(coorA1)) {
            return false;
        }

        if (Double.isNaN(coorA2)) {
            return false;
        }

        coorB1 = _puntB.getX() ;
        coorB2 = _puntB.getY() ;

        // coordinaten van puntB zijn niet correct
        if (Double.isNaN(coorB1)) {
            return false;
        }

        if (Double.isNaN(coorB2)) {
            return false;
        }


        coorC1 = _puntC.getX() ;
        coorC2 = _puntC.getY() ;

        // coordinaten van puntC zijn niet correct
        if (Double.isNaN(coorC1)) {
            return false;
        }
        if (Double.isNaN(coorC2)) {
            return false;
        }


        // Er moeten 3 verschillende punten zijn

        //punten A en B zijn identiek
        if ( (coorA1 == coorB1) && (coorA2 == coorB2) )
            return false;

        //punten A en C zijn identiek
        if ( (coorA1 == coorC1) && (coorA2 == coorC2) )
            return false;

        //punten B en C zijn identiek
        if ( (coorB1 == coorC1) && (coorB2 == coorC2) )
            return false;

        //punten A, B and C staan rechtop
        if ( (coorA1 == coorB1) && (coorB1 == coorC1) )
            return false;

        //punten A, B and C staan vlak

        if ( (coorA2 == coorB2) && (coorB2 == coorC2) )
            return false;

        // Vertical lines were rejected above because y = m·x + c cannot express them.
        checkRechte(); //to check if the 3 points are staying in one straight line!!!
        // strijdFlag true means no line runs through all three points; a consistent system means
        // they are collinear and rejected.
        if (!strijdFlag) return false;

        inpFlag = true;
        // Switch from the 3x3 line check to the 3x4 circle matrix.
        rowMax = 3;
        colMax = 4;
        mxSetup();
        initValues();

        return true;
    }

	/**
	 * Solves m·x + c = y for the three points, columns [x, 1 | y]. Example: (0,0), (1,1), (2,2)
	 * fit m = 1, c = 0; (0,0), (2,0), (0,2) need c = 0 and c = 2, which leaves a row 0 0 |
	 * non-zero.
	 */
	void checkRechte() {
		rowMax = 3;
		colMax = 3;

		mxSetup();

		HashMap<Double, Double> mxValues = new HashMap<Double, Double>();

		//kolom a is de x-waarde
		mxValues.put(0.0, coorA1);
		mxValues.put(3.0, coorB1);
		mxValues.put(6.0, coorC1);

		//kolom b is steeds 1
		mxValues.put(1.0, 1.0);
		mxValues.put(4.0, 1.0);
		mxValues.put(7.0, 1.0);

		//kolom c is dvdv de y-waarde
		mxValues.put(2.0, coorA2);
		mxValues.put(5.0, coorB2);
		mxValues.put(8.0, coorC2);

		ixMax = rowMax * colMax;
		double mxx = 0;
		while (mxx < ixMax) {
			double value = mxValues.get(mxx);
			if (Double.isNaN(value)){
				value = 0.0;
			}
			mxValues.remove(mxx);
			mxValues.put(mxx, value);
			mxx++;

			//THE INDEX OF THE COLUMN AND ROW CAN BE DETERMINED AS FOLLOWS
			double row = (int)Math.round(Math.ceil(mxx/colMax));
			double col = mxx;
			while (col > colMax) {
				col = col - colMax;
			}
			if (!mxCel.containsKey(row - 1))
			{
				mxCel.put(row - 1, new HashMap<Double, Double>());
			}
			mxCel.get(row - 1).put(col - 1, value);
		} // while cel is corresponding with row

		echelon(); //maak de driehoek van de matrix

		mxRed(); //als de rijsom=0 EN het antwoord is <> 0, dan zet strijdFlag op true
	} //einde checkRechte

	/**
	 * Sets strijdFlag when a row's coefficients sum to 0 in absolute value (rounded to two
	 * decimals) while its constant is not 0. A residual under 0.005 therefore counts as zero.
	 */
	void mxRed() {
		strijdFlag = false;
		ixRow = 1;
		while (ixRow <= rowMax) {
			ixCol = 1;
			double rowSum = 0;
			//som van de absolute waarden van alle kolommen behalve de laatste
			while (ixCol < colMax) {
				cel = mxCel.get(ixRow - 1).get(ixCol - 1);
				rowSum += Math.abs(cel);
				ixCol++;
			}
			double eindCel = mxCel.get(ixRow - 1).get(colMax - 1);
			rowSumR = ((double)Math.round(rowSum * factor)) / factor;
			eindCelR = ((double)Math.round(eindCel * factor)) / factor;
			if ((rowSumR == 0) && (eindCelR != 0)) {
				strijdFlag = true;
				return;
			}
			ixRow++;
		}
	} //einde mxRed

	/**
	 * Copies the reduced matrix into myMapOplos at flat index row·colMax + col, rounded to two
	 * decimals, overwriting the inputs mxFill put there.
	 */
	void mxShow() {
		if (!inpFlag) return;

		for  (double mxz = 1; mxz <= rowMax; mxz++) {
			for  (double mxzz = 1; mxzz <= colMax; mxzz ++) {
				cel = mxCel.get(mxz - 1).get(mxzz - 1);
				celRound = (double)Math.round(cel * factor) / factor;
				ixList = ((mxz - 1)*colMax) + (mxzz-1);

				if (myMapOplos.containsKey(ixList)) {
					myMapOplos.remove(ixList);
				}
				myMapOplos.put(ixList, celRound);
			}//einde for mxzz
		}//einde for mxz
	} // einde mxShow;

	void mxBlue() {
		ixRow = 1;
		while (ixRow <= rowMax) {
			ixCol = 1;
			while (ixCol <= colMax) {
				cel = mxCel.get(ixRow - 1).get(ixCol - 1);
				celR = ((double)Math.round(cel * factor)) / factor;

				ixList = (ixRow - 1)*colMax + ixCol - 1;
				ixCol++;
			}
			ixRow++;
		}
	} // einde mxBlue

	void mxSetup() {
		ixMax = rowMax * colMax; //ixMax wordt hier totaal aantal CELLEN

		int cell = 0;
		for (int row = 0; row < rowMax; row++) {
		}

		for (int col = 0; col < colMax - 1; col++) {
		}

		for (; cell < ixMax; cell++) {
		}
	} //einde setup

	/**
	 * Row i is [x, y, 1, -(x² + y²)] for points A, B, C; flat index 4·row + col matches mxCel's
	 * layout.
	 */
	void mxFill() {

		//UITVOER: mxCel, waarin alle coordinaten voorkomen

		myMapOplos.put(0.0, coorA1);
		myMapOplos.put(1.0, coorA2);
		myMapOplos.put(2.0, 1.0);
		myMapOplos.put(3.0, oplosA);

		myMapOplos.put(4.0, coorB1);
		myMapOplos.put(5.0, coorB2);
		myMapOplos.put(6.0, 1.0);
		myMapOplos.put(7.0, oplosB);

		myMapOplos.put(8.0, coorC1);
		myMapOplos.put(9.0, coorC2);
		myMapOplos.put(10.0, 1.0);
		myMapOplos.put(11.0, oplosC);

		ixMax = rowMax * colMax;

		double mxx = 0;
		while (mxx < ixMax) {
			cel = myMapOplos.get(mxx);
			if (cel.isNaN()){
				cel = 0.0;
			}

			myMapOplos.remove(mxx);
			myMapOplos.put(mxx, cel);
			mxx++;

			//THE INDEX OF THE COLUMN AND ROW CAN BE DETERMINED AS FOLLOWS
			double row = Math.ceil(mxx/colMax);
			double col = mxx;
			while (col > colMax) {
				col = col - colMax;
			}
			mxCel.get(row - 1).remove(col - 1);
			mxCel.get(row - 1).put(col - 1, cel);
		} //einde while mxx
	} //einde mxFill

	void toonVgl() {
		if (!inpFlag) return;

		// Right-hand side of the circle equation, rounded to two decimals.
		oplosA = -coorA1*coorA1-coorA2*coorA2;

		oplosA = ((double)Math.round(oplosA * factor)) / factor;

		oplosB = -coorB1*coorB1-coorB2*coorB2;
		oplosB = ((double)Math.round(oplosB * factor)) / factor;

		oplosC = -coorC1*coorC1-coorC2*coorC2;
		oplosC = ((double)Math.round(oplosC * factor)) / factor;
	} //einde toonVgl

	/**
	 * Forward elimination: per row, find a non-zero pivot, scale the row so it becomes 1, then
	 * clear the column below. Pivot row and column advance together even when no pivot was found.
	 */
	void echelon() {

		pivotCol = 1;
		pivotRow = 1;
		while (pivotRow <= rowMax) {
			findPivotRow();
			PivotToOne();
			PivotColZero();
			pivotCol++;
			pivotRow++;
		}
	} // einde echelon

	void findPivotRow() {
		pivotCel = mxCel.get(pivotRow - 1).get(pivotCol - 1);

		if (pivotCel != 0) {
			return; //zo-ja, OK
		}//einde if

		//zo-niet, dan zoeken we een volgende rij met een waarde ongelijk 0 in de pivotkolom
		double searchRow = pivotRow;
		searchRow++;
		while (searchRow <= rowMax)
		{
			pivotCel = mxCel.get(searchRow - 1).get(pivotCol - 1);
			if (pivotCel != 0) break;
			searchRow++;
		}
		//einde while

		if (searchRow > rowMax) return; // geen rij gevonden, dan kunnen we niet verder
		// Reached only when a lower row has a non-zero value; if none has, pivotCel stays 0 and
		// operatie2 skips the division.
		row1 = pivotRow;
		row2 = searchRow;
		rn = 1;
		rq = 1.0;

		//rijen verwisselen
		operatie1();
	}// findPivotRow

	void PivotToOne() {

		//de pivotRow delen door de pivotCel

		row1 = pivotRow;
		rn = 1;
		rq = pivotCel;

		operatie2(1);
	} //einde PivotToOne

	void PivotColZero() {
		//in de pivotkolom onder het pivotpunt moeten nullen komen

		double row = pivotRow;
		row++;
		while (row <= rowMax) {

			row1 = row;
			row2 = pivotRow;
			cel = mxCel.get(row - 1).get(pivotCol - 1);
			rn = -cel;
			rq = 1.0;

			operatie3(1);
			row++;
		}
		//einde while (row)
	} //einde PivotColZero

	/**
	 * Back-substitution: from the lowest row with a leading 1, clears that column in every row
	 * above, stepping diagonally up and left.
	 */
	void reduction() {

		//eerst pivotelement bepalen:
		findPivotCel(); //maw: laatste pivotCel bepalen

		//vervolgens van de laatste rij naar boven de kolommen reduceren

		pivotCol = ixCol; //ixCol AFKOMSTIG VAN findPivot
		pivotRow = ixRow; //ixRow AFKOMSTIG VAN findPivot

		while (pivotRow >= 1) {

			pivotCel = mxCel.get(pivotRow - 1).get(pivotCol - 1);

			// A row divided by its own pivot holds exactly 1.0, so exact comparison finds it.
			if (pivotCel == 1) {
				PivotColZero2();
			}

			pivotCol = pivotCol - 1;

			pivotRow = pivotRow - 1;
		} // einde while pivotRow
	}// einde reduction

	void findPivotCel() {
		//zoek vanaf de laatste rij naar boven de eerste cel met waarde 1
		ixRow = rowMax;
		while (ixRow >= 1) {

			ixCol = 1;
			// The last column holds the constants, not coefficients, so it is not searched.
			while (ixCol < colMax)  {

				//de laatste kolom doet niet mee

				pivotCel = mxCel.get(ixRow - 1).get(ixCol - 1);

				if (pivotCel == 1) {
					return; //pivot-cel gevonden
				}

				ixCol++;
			} //einde while kolommen

			ixRow--; //ga door met andere rij
		}
		//einde while met ROWS
	}//einde findPivotCel

	void PivotColZero2() {
		//de while gaat naar boven; bij elke rij boven de pivotRow wordt de waarde in pivotCol op 0 gezet
		double row = pivotRow - 1;
		while (row >= 1) {

			row1 = row;
			row2 = pivotRow;
			cel = mxCel.get(row - 1).get(pivotCol - 1);
			rn = -cel;
			rq = 1.0;
			operatie3(1);
			row--;
		}
		//einde kolom

	} //einde PivotColZero2

	/**
	 * Swaps every cell of row1 and row2; both are read before either is written.
	 */
	void operatie1() {
		//rij row1 en rij row2 verwisselen
		for (double col = 1; col <= colMax; col++) {
			double value1 = mxCel.get(row1 - 1).get(col - 1);
			double value2 = mxCel.get(row2 - 1).get(col - 1);

			mxCel.get(row1 - 1).remove(col - 1);
			mxCel.get(row2 - 1).remove(col - 1);
			mxCel.get(row1 - 1).put(col - 1, value2);
			mxCel.get(row2 - 1).put(col - 1, value1);
		}
	} //einde operatie1

	/**
	 * soort 1: row1 = row1 · rn / rq, otherwise row1 = row1 / rn · rq. The row stays unchanged
	 * when the divisor is 0, so a zero pivot yields no Infinity or NaN. Every cell is rounded to
	 * six decimals.
	 */
	void operatie2(int soort) {
		for (double col = 1; col <= colMax; col++) {
			divideFlag = true;

			//bij aanvang geef ik aan dat delen nodig en mogelijk is
			if ((soort == 1) && (rq == 0)) {
				divideFlag = false;
			}
			if ((soort == 2) && (rn == 0)) {
				divideFlag = false;
			}

			if (divideFlag) {
				cel = mxCel.get(row1 - 1).get(col - 1);
				if (soort == 1) {
					cel = (cel * rn) / rq;
				} else {
					cel = (cel / rn) * rq;
				}

				cel = (double)Math.round(cel * 1000000) / 1000000;
				mxCel.get(row1 - 1).remove(col - 1);
				mxCel.get(row1 - 1).put(col - 1, cel);
			}
		}//einde for col
	} //einde operatie2

	/**
	 * soort 1 adds row2 · rn / rq to row1, otherwise subtracts it. With rn = -cel and rq = 1 this
	 * zeroes row1 in the pivot column when the pivot is 1.
	 */
	void operatie3(int soort) {
		for (double col = 1; col <= colMax; col++) {

			divideFlag = true;

			if (rq == 0) {
				divideFlag = false;
			}

			if (divideFlag) {
				cel1 = mxCel.get(row1 - 1).get(col - 1);
				cel2 = mxCel.get(row2 - 1).get(col - 1);

				cel2 = (cel2 * rn) / rq;
				if (soort == 1) {
					cel1 = cel1 + cel2;
				} else {
					cel1 = cel1 - cel2;
				}

				cel1 = (double)Math.round(cel1 * 1000000) / 1000000;
				mxCel.get(row1 - 1).remove(col - 1);
				mxCel.get(row1 - 1).put(col - 1, cel1);
			}
		}
	} //einde operatie3

}// einde class

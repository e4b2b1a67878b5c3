package nl.norsalix.abs_app_core.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Hulpklasse voor het opzoeken van Android identifiers en resources op naam
 * 
 */
public class IdentifierUtil
{
	/**
	 * haalt een layout identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de layout id
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getLayoutId(final Context context, final String identifier)
	{
		// Resources.getIdentifier looks the name up in this app's package and returns 0 instead of
		// throwing when nothing matches.
		return context.getResources().getIdentifier(identifier, "layout", context.getPackageName());
	}
	
	/**
	 * haalt een id identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de id identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getViewId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "id", context.getPackageName());
	}

	/**
	 * search for a view with a certain ID from an Activity
	 * @param activity
	 * @param viewidentifier name of the view id
	 * @return the view, or null when not found
	 */
	public static View getView(final Activity activity, final String viewidentifier)
	{
		View result = null;
		final int id = getViewId(activity, viewidentifier);
		// Zero means the name was not found, so findViewById is skipped and null is returned.
		if (id > 0)
			result = activity.findViewById(id);
		
		return result;	
	}

	/**
	 * haalt een strings identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de strings identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getStringId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "string", context.getPackageName());
	}
    public static int getArrayId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "array", context.getPackageName());
	}

	/**
	 * haalt de tekst van een string resource op aan de hand van een label
	 * @param context Context
	 * @param lbl naam van de label, spaties worden verwijderd en de naam wordt in kleine letters opgezocht
	 * @return de tekst van de string resource, of het label zonder spaties als die niet gevonden wordt
	 */
	public static String getString(final Context context, final String lbl)
	{
		// Spaces are removed and only the lookup is lowercased, so "Mijn Label" searches
		// "mijnlabel" and falls back to "MijnLabel".
		String naam = lbl.replace(" ", "");
		final int id = getStringId(context, naam.toLowerCase());
		if (id > 0)
			naam = context.getResources().getString(id);
		
		return naam;
	}

	/**
	 * haalt een anim identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de anim identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getAnimId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "anim", context.getPackageName());
	}

	/**
	 * haalt een animator identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de animator identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getAnimatorId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "animator", context.getPackageName());
	}

	/**
	 * haalt een drawable identifier op uit een string
	 * @param context Context
	 * @param identifier naam van de drawable identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getDrawableId(final Context context, final String identifier)
	{
		return context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
	}
	
	/**
	 * haalt een style identifier op uit een string
	 * @param context Context
	 * @param style naam van de style identifier
	 * @return de identifier, 0 als niet gevonden
	 */
	public static int getStyleId(final Context context, final String style)
	{
		return context.getResources().getIdentifier(style, "style", context.getPackageName());
	}
    
    /**
     * haalt een dimension op uit de res/values/dimen bestanden
     * @param context Context
     * @param id id van de dimension
     * @return de waarde van de dimension
     */
    public static float getDimension(final Context context, final String id)
    {
    	// An unknown name gives id 0, which getDimension rejects with Resources.NotFoundException
    	// instead of returning a default.
    	return context.getResources().getDimension(getDimenId(context, id));
    }

    /**
     * haalt een kleur op uit de color resources
     * @param context Context
     * @param id naam van de kleur
     * @return de kleurwaarde
     */
    public static int getColor(final Context context, final String id)
    {
    	final int color = context.getResources().getIdentifier(id, "color", context.getPackageName());
    	// As with getDimension, a missing colour name yields 0 and this lookup throws.
    	return context.getResources().getColor(color);
    }

    /**
	 * haalt een dimension identifier op uit een string
	 * @param context Context
	 * @param id naam van de dimension identifier
	 * @return de identifier, 0 als niet gevonden
	 */
    public static int getDimenId(final Context context, final String id)
    {
		return context.getResources().getIdentifier(id, "dimen", context.getPackageName());
    }



    
    
	/**
	 * Get the value of a R.class field using reflecion
	 * 
	 * int buttonStyle = IdentifierUtil.getStyleable(getApplicationContext(), "MyCustomView_buttonStyle");
     * TypedArray a = getContext()
     *      	.obtainStyledAttributes(attrs,
     *        	R.styleable.MyCustomView, defStyle, 0);
     * String buttonLabel = a.getString (buttonStyle);
     * a.recycle();
     * 
	 * @param context
	 * @param name id van de item
	 * @param idClass (style, layout, id, attr, plurals, etc.)
	 * @return de id van de gezochte item of null
	 */
	private static Object getResourceId(final Context context, final String name, final String idClass)
	{
		// R is located through the runtime package name; if that class cannot be loaded, the catch
		// below returns null.
		final String className = context.getPackageName() + ".R";

		Object result = null;
		try {
			final Class<?> resources = Class.forName(className);
			for (final Class<?> clazz : resources.getClasses())
			{
		    	// Nested classes of R are matched by simple name, so "styleable" selects
		    	// R.styleable.
		    	if (clazz.getSimpleName().equals(idClass))
		    	{
		    		//Get all fields of the class file
		    		final Field[] fields = clazz.getFields();
		    		for (final Field field : fields){
		    			final String fieldName = field.getName();
		    			if (fieldName.equals(name))
		    			{
		    				System.out.println(fieldName);
		    				// The fields are static, so no instance is passed; the first exact
		    				// name match wins.
		    				return field.get(null);
		    			}
		    		}
		    	}
		    }
		} 
		catch (Exception e){
	    	// Any reflection failure is only printed, and callers then receive null.
	    	e.printStackTrace();
		}
		return result;
	}

	
	public static int getStyleable(final Context context, final String name)
	{
		final Object id = getResourceId(context, name, "styleable");
		// A null result becomes 0; a name that refers to a styleable array fails the Integer cast
		// with ClassCastException.
		return id != null ? (Integer)id : 0;
	}

	public static int[] getStyleableArray(final Context context, final String name)
	{
		// Returns null when the name is not found; a name that refers to an index field throws
		// ClassCastException.
		return (int[])getResourceId(context, name, "styleable");
	}



	
}

/*
 * Collects the applet's settings. Default texts come from resources looked up through SimInfo.
 * Applet parameters then override them, and for most texts the parameter name with the default
 * locale's language code appended is tried before the plain name. Images come from named
 * parameters or fall back to fixed file names. Names, colours and coefficients are built per
 * quantity type in arrays sized by AmountOfQuantityTypes. An image or colour named by a parameter
 * that cannot be resolved throws WrongParametersException, and a malformed number throws
 * NumberFormatException from Integer.parseInt. Everything is read once in the constructor, and the
 * getters return the fields, arrays included, as they are.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.util.Locale;

/**	
  * This class is used for reading input parameters and applets
  * initialization.
  */
   
public class ParametersTable
{
	/**
	 * Must also implement Resources, since every resource lookup casts it.
	 */
	protected SimInfoCLASS SimInfo;

	//We initialize this fields by default values then, if parameters are exist,
	//we will change these default values

	protected String quantityStorageName = null;

	protected Image storageBitmap;
	protected Image quantityInputBitmap;
	protected Image quantityOutputBitmap;

	protected String physicalDimension = null;

	/**
	 * These three-type defaults are replaced by new arrays before the constructor returns.
	 */
	protected int amountOfQuantityTypes = 3;

	protected String[] namesForTheQuantityTypes = { "1s", "5s", "10s" };
	protected Color[] colorsForTheQuantityTypes = { Color.green, Color.red, Color.blue };
	protected int[] coefficientsForTheDifferentTypes = { 1, 5, 10 };

	/**
	 * Used when the matching parameters are absent. The minimum has no parameter, so it stays 0.
	 */
	protected int maxValueOfQuantityChanges = 5;
	protected int minValueOfQuantityChanges = 0;
	protected int stepOfQuantityChanges = 1;

	protected String nameForTotalVisualisationMode = null;
	protected String nameForDetailedVisualisationMode = null;

	protected String[] titlesForDetailedVisualizationMode = null;
	protected String[] titlesForTotalVisualizationMode = null;

	protected String totalQuantityLabelText = null;

	/**
	 * Empty rather than null, so callers get text even when no graph title parameter is given.
	 */
	protected String titleOfGraphInDetailedMode = "";
	protected String titleOfGraphInTotalMode = "";

	public ParametersTable(SimInfoCLASS SimInfo) throws WrongParametersException
	{
		Applet applet = SimInfo.applet;

		this.SimInfo = SimInfo;
		
		// Resource texts are the defaults that later parameters may override.
		quantityStorageName = ((Resources) SimInfo).getResource("Bank_1");
		physicalDimension = ((Resources) SimInfo).getResource("$_2");

		nameForTotalVisualisationMode = ((Resources) SimInfo).getResource("Bar_Graphs_of_Bills_6");
		nameForDetailedVisualisationMode = ((Resources) SimInfo).getResource("Bar_Graphs_of_Money_7");

		titlesForDetailedVisualizationMode = new String[]
		{
			((Resources) SimInfo).getResource("Number_of_nBills_Input_8"),
			((Resources) SimInfo).getResource("Changes_in_Number_nof_Bills_inside_bank_9"),
			((Resources) SimInfo).getResource("Number_of_nBills_Output_10")
		};
		
		titlesForTotalVisualizationMode = new String[]
		{
			((Resources) SimInfo).getResource("Money_input_n(dollars)_11"),
			((Resources) SimInfo).getResource("Changes_in_money_ninside_bank_n(dollars)_12"),
			((Resources) SimInfo).getResource("Money_output_n(dollars)_13")
		};
		
		totalQuantityLabelText = ((Resources) SimInfo).getResource("Value_14");

		String value = null;
		Image image = null;

		Locale loc = Locale.getDefault();
		// The language code forms the suffix of localized parameter names, for example
		// QuantityStorageName_en for English.
		String locName = loc.getLanguage();

		if ((value = applet.getParameter("QuantityStorageName_" + locName)) != null)
		{
			quantityStorageName = value;
		}
		else if ((value = applet.getParameter("QuantityStorageName")) != null)
		{
			quantityStorageName = value;
		}

		// An explicitly named image that fails to load throws. A missing fallback file only leaves
		// the field null.
		if ((value = applet.getParameter("StorageBitmap")) != null)
		{
			if ((image = SimInfo.getImage(value)) == null)
			{
				throw new WrongParametersException("StorageBitmap", value);
			}
			else
			{
				storageBitmap = image;
			}
		}
		else if ((image = SimInfo.getImage("storage.gif")) != null)
		{
			storageBitmap = image;
		}

		if ((value = applet.getParameter("QuantityInputBitmap")) != null)
		{
			if ((image = SimInfo.getImage(value)) == null)
			{
				throw new WrongParametersException("QuantityInputBitmap", value);
			}
			else
			{
				quantityInputBitmap = image;
			}
		}
		else if ((image = SimInfo.getImage("input.gif")) != null)
		{
			quantityInputBitmap = image;
		}

		if ((value = applet.getParameter("QuantityOutputBitmap")) != null)
		{
			if ((image = SimInfo.getImage(value)) == null)
			{
				throw new WrongParametersException("QuantityOutputBitmap", value);
			}
			else
			{
				quantityOutputBitmap = image;
			}
		}
		else if ((image = SimInfo.getImage("output.gif")) != null)
		{
			quantityOutputBitmap = image;
		}

		if ((value = applet.getParameter("PhysicalDimension")) != null)
		{
			physicalDimension = value;
		}

		if ((value = applet.getParameter("AmountOfQuantityTypes")) != null)
		{
			// A value of zero gives empty arrays and skips the loop. A negative value makes the
			// array allocations throw NegativeArraySizeException.
			amountOfQuantityTypes = Integer.parseInt(value);
		}

		namesForTheQuantityTypes = new String[amountOfQuantityTypes];
		colorsForTheQuantityTypes = new Color[amountOfQuantityTypes];
		coefficientsForTheDifferentTypes = new int[amountOfQuantityTypes];

		// Parameters count from 1 and arrays from 0, so NameForQuantityType2 fills index 1.
		for (int i = 1; i <= amountOfQuantityTypes; i++)
		{
			if ((value = applet.getParameter("NameForQuantityType" + i + "_" + locName)) != null)
			{
				namesForTheQuantityTypes[i - 1] = decodeString(value);
			}
			else if ((value = applet.getParameter("NameForQuantityType" + i)) != null)
			{
				namesForTheQuantityTypes[i - 1] = decodeString(value);
			}
			else
			{
				namesForTheQuantityTypes[i - 1] = "QuantityType" + i;
			}

			if ((value = applet.getParameter("ColorForQuantityType" + i)) != null)
			{
				// The name is matched against localized colour words. A value with no match
				// throws, while a missing parameter gives black.
				colorsForTheQuantityTypes[i - 1] = getColorByName(value);
				if (colorsForTheQuantityTypes[i - 1] == null)
				{
					throw new WrongParametersException("ColorForQuantityType" + i, value);
				}
			}
			else
			{
				colorsForTheQuantityTypes[i - 1] = Color.black;
			}

			if ((value = applet.getParameter("CoefficientForQuantityType" + i)) != null)
			{
				coefficientsForTheDifferentTypes[i - 1] = Integer.parseInt(value);
			}
			else
			{
				// A missing coefficient defaults to 1 for every type, not to the 1, 5, 10 of the
				// field initializer.
				coefficientsForTheDifferentTypes[i - 1] = 1;
			}
		}
		if ((value = applet.getParameter("StepValueOfQuantityChanges")) != null)
		{
			stepOfQuantityChanges = Integer.parseInt(value);

			// Values below 1 are raised to 1, so 0 or -3 become 1.
			if (stepOfQuantityChanges < 1)
			{
				stepOfQuantityChanges = 1;
			}
		}

		if ((value = applet.getParameter("MaxValueOfQuantityChanges")) != null)
		{
			maxValueOfQuantityChanges = Integer.parseInt(value);

			if (maxValueOfQuantityChanges < 1)
			{
				maxValueOfQuantityChanges = 1;
			}
		}

		if ((value = applet.getParameter("NameForDetailedVisualisationMode_" + locName)) != null)
		{
			nameForDetailedVisualisationMode = decodeString(value);
		}
		else if ((value = applet.getParameter("NameForDetailedVisualisationMode")) != null)
		{
			nameForDetailedVisualisationMode = decodeString(value);
		}

		if ((value = applet.getParameter("NameForTotalVisualisationMode_" + locName)) != null)
		{
			nameForTotalVisualisationMode = decodeString(value);
		}
		else if ((value = applet.getParameter("NameForTotalVisualisationMode")) != null)
		{
			nameForTotalVisualisationMode = decodeString(value);
		}

		// Fixed at three titles per mode, matching the three-element arrays built from resources.
		// These titles have no language-suffixed lookup.
		for (int i = 1; i <= 3; i++)
		{
			if ((value = applet.getParameter("Title" + i + "ForTotalVisualizationMode")) != null)
			{
				titlesForTotalVisualizationMode[i - 1] = decodeString(value);
			}

			if ((value = applet.getParameter("Title" + i + "ForDetailedVisualizationMode")) != null)
			{
				titlesForDetailedVisualizationMode[i - 1] = decodeString(value);
			}
		}

		if ((value = applet.getParameter("TotalQuantityLabelText_" + locName)) != null)
		{
			// This text, like the storage name, is used as given, without decodeString.
			totalQuantityLabelText = value;
		}
		else if ((value = applet.getParameter("TotalQuantityLabelText")) != null)
		{
			totalQuantityLabelText = value;
		}

		if ((value = applet.getParameter("DetailedModeGraphTitle_" + locName)) != null)
		{
			titleOfGraphInDetailedMode = decodeString(value);
		}
		else if ((value = applet.getParameter("DetailedModeGraphTitle")) != null)
		{
			titleOfGraphInDetailedMode = decodeString(value);
		}

		if ((value = applet.getParameter("TotalModeGraphTitle_" + locName)) != null)
		{
			titleOfGraphInTotalMode = decodeString(value);
		}
		else if ((value = applet.getParameter("TotalModeGraphTitle")) != null)
		{
			titleOfGraphInTotalMode = decodeString(value);
		}
	}
	
	// Replaces each literal "\n" escape sequence with a newline character
	public final String decodeString(String string)
	{
		int index;

		// Searches again from the start after each replacement. The inserted newline cannot form
		// the backslash-n pair, so the loop ends. For example, the characters a, backslash, n, b
		// become a, newline, b.
		while ((index = string.indexOf("\\n")) != -1)
		{
			int length = string.length();

			// When the pair ends the string, nothing follows it to append.
			if (index + 2 >= length) 
			{
				string = string.substring(0, index) + "\n"; 
			}
			else
			{
				string = string.substring(0, index) + "\n" + string.substring(index + 2, length);
			}
		}

		return string;
	}
	
	public int getAmountOfQuantityTypes()
	{
		return amountOfQuantityTypes;
	}
	
	public int[] getCoefficientsForTheDifferentTypes()
	{
		// Returns the field array itself, so the caller's changes show up in later calls.
		return coefficientsForTheDifferentTypes;
	}
	
	public Color getColorByName(String colorName)
	{
		// Only the input is lowercased before it is compared, in turn, with resource words for
		// thirteen colours. The first match wins, and no match returns null.
		colorName = colorName.toLowerCase();

		if (colorName.equals(((Resources) SimInfo).getResource("white_48")))
		{
			return Color.white;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("lightgray_49")))
		{
			return Color.lightGray;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("gray_50")))
		{
			return Color.gray;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("darkgray_51")))
		{
			return Color.darkGray;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("black_52")))
		{
			return Color.black;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("red_53")))
		{
			return Color.red;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("pink_54")))
		{
			return Color.pink;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("orange_55")))
		{
			return Color.orange;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("yellow_56")))
		{
			return Color.yellow;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("green_57")))
		{
			return Color.green;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("magenta_58")))
		{
			return Color.magenta;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("cyan_59")))
		{
			return Color.cyan;
		}
		else if (colorName.equals(((Resources) SimInfo).getResource("blue_60")))
		{
			return Color.blue;
		}
		else
		{
			return null;
		}
	}
	
	public Color[] getColorsForTheQuantityTypes()
	{
		// Returns the field array itself.
		return colorsForTheQuantityTypes;
	}
	
	public int getMaxValueOfQuantityChanges()
	{
		// At least 1 when set from the parameter, otherwise 5.
		return maxValueOfQuantityChanges;
	}
	
	public int getMinValueOfQuantityChanges()
	{
		// Always 0, since no parameter sets it.
		return minValueOfQuantityChanges;
	}
	
	public String getNameForDetailedVisualisationMode()
	{
		return nameForDetailedVisualisationMode;
	}
	
	public String getNameForTotalVisualisationMode()
	{
		return nameForTotalVisualisationMode;
	}
	
	public String[] getNamesForTheQuantityTypes()
	{
		// Returns the field array itself, with one entry per quantity type.
		return namesForTheQuantityTypes;
	}
	
	public String getPhysicalDimension()
	{
		return physicalDimension;
	}

	public Image getQuantityInputBitmap()
	{
		// Null when no parameter was given and input.gif did not load.
		return quantityInputBitmap;
	}
	
	public Image getQuantityOutputBitmap()
	{
		// Null when no parameter was given and output.gif did not load.
		return quantityOutputBitmap;
	}
	
	public String getQuantityStorageName()
	{
		return quantityStorageName;
	}
	
	public int getStepOfQuantityChanges()
	{
		// At least 1 when set from the parameter, otherwise 1.
		return stepOfQuantityChanges;
	}
	
	public Image getStorageBitmap()
	{
		// Null when no parameter was given and storage.gif did not load.
		return storageBitmap;
	}
	
	/**
	 * Returns the titleOfGraphInDetailedMode.
	 * @return String
	 */
	public String getTitleOfGraphInDetailedMode()
	{
		return titleOfGraphInDetailedMode;
	}

	/**
	 * Returns the titleOfGraphInTotalMode.
	 * @return String
	 */
	public String getTitleOfGraphInTotalMode()
	{
		return titleOfGraphInTotalMode;
	}

	public String[] getTitlesForDetailedVisualizationMode()
	{
		// Returns the three-element array itself.
		return titlesForDetailedVisualizationMode;
	}
	
	public String[] getTitlesForTotalVisualizationMode()
	{
		// Returns the three-element array itself.
		return titlesForTotalVisualizationMode;
	}
	
	public String getTotalQuantityLabelText()
	{
		return totalQuantityLabelText;
	}
	
}

/*
 * A field meter element that may only sit under the root element and uses layer 10. Its
 * non-default instances register with the postman and put a FieldMeter into the thinker's model,
 * half the sprite's height above the sprite's reference point. Messages then drive it: updateState
 * copies the model's reading into fieldValue, which the sight draws. Drag stops and reloads
 * re-sync the model position from the sprite.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.FieldMeter;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TElectricFieldMeterElement extends TENMElementBase {

    public double fieldValue = 0;

	/**
	 * Конструктор
	 */
	public TElectricFieldMeterElement(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman) {
		super(_SimInfo, _parent, thinker, postman);
        super.layer = 10;
	}

	/**
	 * Создание нового элемента
	 */
	public TElementBase clone(TElementBase _elParent) {
		// Builds a fresh element that shares SimInfo, thinker and postman but has the given
		// parent, so fieldValue starts again at 0.
		return new TElectricFieldMeterElement(
			((TElementBase)this).SimInfo, _elParent, super.thinker, super.postman
		);
	}

	/**
	 * Инициализация списка возможных родителей
	 */
	protected void fillParentTypesVector() {
		((TElementBase)this).addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
	}

	/**
	 * Инициализация списка спрайтов
	 */
	protected void fillSightVector() {
		((TElementBase)this).addSight(
                new TElectricFieldMeterSight(this)
        );
	}

	public double getFieldValue() {
    	return fieldValue;
	}

    /**
     * Инициализация элемента
     */
	public void Initialize() {
        super.Initialize();

        // A default instance is only named and never joins the postman or the model, so it gets no
        // messages and has no FieldMeter.
        if (((TElementBase)this).isDefault()) {
            ((TElementBase)this).setUniqueName("Meter");
            ((TElementBase)this).setHumanName(
                ((Resources)(((TElementBase)this).SimInfo)).getResource("Meter")
            );
        }
        else {
            super.postman.addRecipient(this);

            TElectricFieldMeterSight sight = (TElectricFieldMeterSight)
                ((TElementBase)this)
            .getSight(((TElementBase)this).SimInfo.simulator.sightMode);

            Point ref = ((TGraphObjectBase)sight).getRefPoint();
            // The model point is offset upward by half the sprite height; for example, a 40 px
            // tall sprite at y=200 puts the meter at y=180. setRefPoint applies the same offset,
            // so the two must stay in step.
            int h = ((TGraphObjectBase)sight).HostDoGetRoughRect().height/2;

            super.manager = super.thinker.getModel().registerStaticElement(
                new FieldMeter(ref.x, ref.y - h)
            );
        }
	}

    /**
     * Проверка на то, можно ли выделять этот объект
     * (только если его спрайт виден)
     */
	public boolean isSelectable() {
		// Selection depends on the sight for the current sightMode, so a meter whose sprite is
		// hidden in that mode cannot be picked.
		return !(((TGraphObjectBase) ((TElementBase)this)
			.getSight(((TElementBase)this).SimInfo.simulator.sightMode)).isHidden());
	}

	public void message (int code) {
		// updateState reads a new field value and asks for a redraw; dragStopped and
		// updateAfterLoading both resync the position from the sprite and recalculate.
		if (code == Message.updateState) {
			// The reading is cached in fieldValue because the sight's paint method reads that
			// field rather than the model.
			FieldMeter meter = (FieldMeter) ((TENMElementBase)this).getAccess();
            fieldValue = meter.getFieldValue();

            super.manager.release();

            ((GEGraphObjectBase) ((TElementBase)this)
				.getSight(((TElementBase)this).SimInfo.simulator.sightMode)).setRedrawFlag(true);
		} else if (code == Message.dragStopped) {

            Point ref = ((TGraphObjectBase)((TElementBase)this)
    			.getSight(((TElementBase)this).SimInfo.simulator.sightMode)).getRefPoint();

            setRefPoint(ref.x, ref.y);

            ((TENMElementBase)this).recalc();
		} else if (code == Message.updateAfterLoading) {

            Point ref = ((TGraphObjectBase)((TElementBase)this)
			    .getSight(((TElementBase)this).SimInfo.simulator.sightMode)).getRefPoint();

            setRefPoint(ref.x, ref.y);

            ((TENMElementBase)this).recalc();
		}
	}

	/**
	 * Установка новой позиции
	 */
	public void setRefPoint(int x, int y) {

        // Recomputes the half height each time, so the FieldMeter stays at y - h even if the
        // sprite's rectangle has changed size.
        int h = ((TGraphObjectBase)((TElementBase)this).getSight(
            ((TElementBase)this).SimInfo.simulator.sightMode)
        ).HostDoGetRoughRect().height/2;


		((FieldMeter) ((TENMElementBase)this).getAccess()).setRefPoint(x, y - h);
        super.manager.release();
	}
}
